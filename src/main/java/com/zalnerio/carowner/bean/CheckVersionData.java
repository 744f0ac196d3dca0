/*
 * Serializable result of a version check: whether the version is the latest, whether the update is
 * forced, and the current version string, change log and download address. The class only stores
 * and returns these values.
 */
package com.zalnerio.carowner.bean;

import java.io.Serializable;

public class CheckVersionData implements Serializable {

    //是否最新版本
    private boolean lastVersion;
    //是否强制更新
    private boolean forceUp;
    //当前版本
    private String curversion;
    //更新内容
    private String changelog;
    // 下载链接
    private String downloadhref;

    public boolean isLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(boolean lastVersion) {
        this.lastVersion = lastVersion;
    }

    public boolean isForceUp() {
        return forceUp;
    }

    public void setForceUp(boolean forceUp) {
        this.forceUp = forceUp;
    }

    public String getCurversion() {
        return curversion;
    }

    public void setCurversion(String curversion) {
        this.curversion = curversion;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getDownloadhref() {
        return downloadhref;
    }

    public void setDownloadhref(String downloadhref) {
        this.downloadhref = downloadhref;
    }
}
