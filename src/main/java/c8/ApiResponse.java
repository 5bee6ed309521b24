package c8;

import api.ApiError;

/** A server call's answer: success, or the error it failed with. */
public final class ApiResponse<T> {
    private final ApiError error;

    /**
     * A null error means success. No result data is carried; T only types the call.
     */
    public ApiResponse(ApiError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public ApiError getError() {
        return error;
    }
}
