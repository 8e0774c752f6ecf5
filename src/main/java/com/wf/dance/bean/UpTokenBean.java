package com.wf.dance.bean;

/**
 * 上传凭证。uploadUrl is the upload host ("host:port") for a FixedZone.
 */
public class UpTokenBean {
    /**
     * All three are read-only, filled only from the reply JSON.
     */
    String uploadToken;
    String uploadUrl;
    String dynamicSecretId;

    public String getUploadToken() {
        return uploadToken;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getDynamicSecretId() {
        return dynamicSecretId;
    }
}
