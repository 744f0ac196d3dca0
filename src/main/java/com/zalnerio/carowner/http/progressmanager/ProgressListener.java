/*
 * Callback interface that receives progress snapshots as ProgressInfo, and failures tagged with a
 * numeric id.
 */
package com.zalnerio.carowner.http.progressmanager;

import com.zalnerio.carowner.http.progressmanager.body.ProgressInfo;

/**
 * <p>描述：包含下载进度，当前下载速度，是否完成下载，可能发生的异常</p>
 */
public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    /**
     * 出现错误
     */
    void onError(long id, Exception e);
}
