package d7;

/** The user's images: the avatar and the front cover of the profile. */
public enum ImageType {
    /**
     * The value, not the constant's name, is what the upload sends.
     */
    AVATAR("avatar"),
    FRONTCOVER("front_cover");

    private final String value;

    ImageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
