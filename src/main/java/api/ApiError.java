package api;

/** Why a server call failed, in words for the user. */
public final class ApiError {
    private final String message;

    /**
     * Kept as given, null included.
     */
    public ApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
