/*
 * A Volley error that carries a server result code and message. getMessage returns the stored
 * message rather than Volley's own, and the message-only constructor leaves the code at 0.
 */
package com.zalbera.rabbit.net;

import com.android.volley.VolleyError;

public class ApiException extends VolleyError {
    String message;
    int code;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiException(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
