/*
 * Request bean for an upload token. getUpTokenParams sets fileName, idType and customParams and
 * serializes it with Gson, leaving bucketName unset.
 */
package com.wf.dance.bean;

import java.util.List;

public class UploadTokenRequestBean {
    /**
     * The fields are public as well as behind accessors; Gson reads the fields directly, so each
     * field's name is its JSON key.
     */
    public String bucketName;
    public int idType;
    public List<String> customParams;
    public String fileName;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public List<String> getCustomParams() {
        return customParams;
    }

    public void setCustomParams(List<String> customParams) {
        this.customParams = customParams;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
