/*
 * Holds a token string and a tag string, both read-only.
 */
package com.zalnerio.carowner.bean;

public class Token {
    private String token;
    private String tag;

    public String getToken() {
        return token;
    }

    public String getTag() {
        return tag;
    }
}
