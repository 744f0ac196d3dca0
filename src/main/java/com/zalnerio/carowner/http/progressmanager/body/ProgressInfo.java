package com.zalnerio.carowner.http.progressmanager.body;

/**
 * The progress of one download, handed to ProgressListener.onProgress; no caller reads a member yet.
 */
public class ProgressInfo {
}
