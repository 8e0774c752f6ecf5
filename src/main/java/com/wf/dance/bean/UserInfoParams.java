/*
 * Request body for user info: two location strings and toId, all set by setters. An unset toId is
 * still sent as 0.
 */
package com.wf.dance.bean;

/**
 * 用户信息请求参数
 */
public class UserInfoParams {
    String latitude;
    String longitude;
    long toId;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }
}
