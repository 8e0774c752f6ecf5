package com.wf.dance.bean;

/**
 * 修改资料的参数：only the edited field is set, the others stay null and Gson leaves them out.
 */
public class UpdateUserInfoParams {
    String nickname;
    String signature;
    String birthday;
    /**
     * Integer, not int, so an unset province stays null and is left out instead of being sent as
     * 0.
     */
    Integer locationProvinceId;
    String gender;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLocationProvinceId(Integer locationProvinceId) {
        this.locationProvinceId = locationProvinceId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
