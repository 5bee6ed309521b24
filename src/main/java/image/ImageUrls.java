package image;

import d7.ImageType;

/** Addresses of the users' images on the image server. */
public final class ImageUrls {
    private ImageUrls() {
    }

    /** The image of a kind for a user, at a size (1 the smallest), in the version vTag. */
    public static String build(ImageType type, String userId, int size, String vTag) {
        // User u1, size 2 and vTag 5 end the address in /u1/2?v=5.
        return "https://img.appsupport.example/" + type.getValue() + "/" + userId + "/" + size + "?v=" + vTag;
    }
}
