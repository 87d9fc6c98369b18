/*
 * Generic holder that pairs an int code with an optional payload of any type. The code-only
 * constructor leaves data null.
 */
package com.zalbera.rabbit.base;

public class CodedValue<T> {

    private int code;
    private T data;

    public CodedValue(int code) {
        setCode(code);
    }

    public CodedValue(int code, T data) {
        setCode(code);
        setData(data);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
