package com.zalnerio.carowner.http;

/**
 * Every server reply: {"code": int, "msg": String, "data": T}; code 1 is success.
 */
public class BaseEntity<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
