// Stands in for the vendor SDK's common layer: the keys and channel given to WKConfig.init, and the stats agent.
package com.wifi.openapi.common;

import com.wifi.openapi.common.data.DataAgent;

public final class WKCommon {
    private static final WKCommon instance = new WKCommon();

    private String appId;
    private String aesKey;
    private String aesIv;
    private String md5Key;
    private String channel;
    private DataAgent dataAgent;

    public static WKCommon getInstance() {
        return instance;
    }

    public void init(String appId, String aesKey, String aesIv, String md5Key, String channel) {
        this.appId = appId;
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.md5Key = md5Key;
        this.channel = channel;
        dataAgent = new DataAgent();
    }

    /** Null until WKConfig.init has run. */
    public DataAgent getDataAgent() {
        return dataAgent;
    }

    public String getAppId() {
        return appId;
    }

    public String getAesKey() {
        return aesKey;
    }

    public String getAesIv() {
        return aesIv;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public String getChannel() {
        return channel;
    }
}
