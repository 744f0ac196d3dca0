/*
 * Holds one path string, which getPath returns unchanged.
 */
package com.zalnerio.carowner.bean;

public class FileUrl {
    private String path;

    public String getPath() {
        return path;
    }
}
