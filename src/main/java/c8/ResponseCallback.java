package c8;

import com.parse.ParseException;

/** Hears a cloud call start, then its response (and the exception when it failed). */
public interface ResponseCallback<T> {
    void onStart();

    /**
     * T types the response only, since ApiResponse itself holds just the error.
     */
    void onResponse(ApiResponse<T> response, ParseException exception);
}
