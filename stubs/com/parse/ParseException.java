// Stand-in for the Parse SDK's com.parse.ParseException (the SDK is not served): a failed cloud
// call, with the server's error code.
package com.parse;

public class ParseException extends Exception {
    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
