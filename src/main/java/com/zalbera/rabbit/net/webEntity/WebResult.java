package com.zalbera.rabbit.net.webEntity;

/**
 * The server's reply wrapper: {"status": int, "message": string, "data": T}.
 */
public class WebResult<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isEmpty() {
        return data == null;
    }
}
