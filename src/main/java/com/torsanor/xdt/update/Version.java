/*
 * Holds version-update data as plain fields. Only updateContent, newVersion, versionId, appUrl and
 * force can be read back; status, appName and createDate have setters only. force defaults to
 * false and the numeric fields to 0, so an object that was never filled reads as a non-forced
 * update with version 0.
 */
package com.torsanor.xdt.update;

/**
 * 版本更新信息：isForce 为强制更新
 */
public class Version {

    private String status;
    private String updateContent;
    private String appName;
    private int newVersion;
    private int versionId;
    private boolean force;
    private String appUrl;
    private String createDate;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isForce() {
        return force;
    }
}
