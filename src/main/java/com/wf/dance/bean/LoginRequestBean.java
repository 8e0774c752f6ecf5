/*
 * Collects the login body's fields through setters only, with no getters, so the values are read
 * back only when the object is serialized. Coordinates are passed as strings, not numbers. Unset
 * strings stay null, but fromId and type are primitives that default to 0 and are always written,
 * so forgetting either one sends 0.
 */
package com.wf.dance.bean;

/**
 * 登录参数，Gson writes the fields as the request body.
 */
public class LoginRequestBean {
    String appVersions;
    String channelId;
    String code;
    String deviceId;
    int fromId;
    String longitude;
    String latitude;
    String terminalVersions;
    String platformInfo;
    int type;
    String pushId;

    public void setAppVersions(String appVersions) {
        this.appVersions = appVersions;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setTerminalVersions(String terminalVersions) {
        this.terminalVersions = terminalVersions;
    }

    public void setPlatformInfo(String platformInfo) {
        this.platformInfo = platformInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
