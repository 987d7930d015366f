/*
 * Holder for a task's outcome: the success flag and message are fixed at construction, while data
 * and extra can be replaced later through setters.
 */
package com.ss.android.girls.mvp;

public class Response<T> {
    private boolean success;
    private String message;
    private T data;
    private Object extra;

    public Response(boolean success, String message, T data) {
        // Delegates with a null extra.
        this(success, message, data, null);
    }

    public Response(boolean success, String message, T data, Object extra) {
        this.success = success;
        this.message = message;
        this.data = data;
        this.extra = extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
