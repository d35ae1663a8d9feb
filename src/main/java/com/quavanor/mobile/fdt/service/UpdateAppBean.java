/*
 * Serializable holder of a download URL and a version name, passed to UpdateService as an Intent
 * extra, where only the URL is read; it has plain getters, setters and three constructors.
 */
package com.quavanor.mobile.fdt.service;

import java.io.Serializable;

/**
 * 系统更新model类
 */
public class UpdateAppBean implements Serializable {

    /**
     * A fixed value lets an instance serialized into an Intent deserialize back into this class
     * while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String url;

    private String versionName;

    public UpdateAppBean() {
    }

    public UpdateAppBean(String url) {
        this.url = url;
    }

    public UpdateAppBean(String url, String versionName) {
        this.url = url;
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "UpdateVo [url=" + url + ", versionName=" + versionName + "]";
    }
}
