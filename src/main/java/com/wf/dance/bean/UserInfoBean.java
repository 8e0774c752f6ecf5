/*
 * Holds a user's profile, social counts, location, room details and an access token as one
 * Serializable object. Every field has a plain getter and setter with no checks or conversion, and
 * birthday is reachable through two accessor pairs. Fields that are never filled stay at Java
 * defaults: null for Strings, 0 for numbers and false for booleans.
 */
package com.wf.dance.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping members changes it, and copies serialized earlier then fail to deserialize.
 */
public class UserInfoBean implements Serializable {
	String userId;
	String city;
	/**
	 * Flag-like fields use three types: isLive, isFollow and authStatus are ints, isHide, isAgent
	 * and isPatroller are Strings, and shutup and black are booleans, so each comparison must use
	 * the field's own type.
	 */
	int isLive;
	int isFollow;
	String birthday;
	String section;
	String nickname;
	String realName;
	String mobile;
	String regTime;
	String gender;
	String niceNum;
	String anchorLevel;
	String richLevel;
	String isHide;
	String isAgent;
	String isPatroller;
	int authStatus;
	String anchorImage;
	String signature;
	/**
	 * receiveCoins, sendCoins and userScores are Strings while userCurrency is a long, so
	 * arithmetic on the String ones needs parsing first.
	 */
	String receiveCoins;
	String sendCoins;
	String userScores;
	/**
	 * The counts are int and the currency is long; each setter stores whatever value it is given,
	 * negatives included.
	 */
	int fansCount;
	int followerCount;
	long userCurrency;
	boolean shutup;
	String headImg;
	String locationProvinceName;
	String locationProvinceId;
	boolean black;

	String professionName;
	String playUrl;
	String roomId; //房间ID

	/**
	 * The token is an ordinary non-transient field, so Java serialization of the bean writes it
	 * out with the rest.
	 */
	String accessToken;

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}


	/**
	 * Reads the same birthday field as getBirthday, so the two getters are interchangeable.
	 */
	public String getBirthdayData() {
		return birthday;
	}

	/**
	 * Writes the same field as setBirthday, so the last call of either one wins.
	 */
	public void setBirthdayData(String birthdayData) {
		this.birthday = birthdayData;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Boolean fields use the is-prefix getter form, which bean-style tools map to the property
	 * name black.
	 */
	public boolean isBlack() {
		return black;
	}

	public void setBlack(boolean black) {
		this.black = black;
	}

	public String getLocationProvinceName() {
		return locationProvinceName;
	}

	public void setLocationProvinceName(String locationProvinceName) {
		this.locationProvinceName = locationProvinceName;
	}


	public boolean isShutup() {
		return shutup;
	}

	public void setShutup(boolean shutup) {
		this.shutup = shutup;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getIsLive() {
		return isLive;
	}

	public void setIsLive(int isLive) {
		this.isLive = isLive;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNiceNum() {
		return niceNum;
	}

	public void setNiceNum(String niceNum) {
		this.niceNum = niceNum;
	}

	public String getAnchorLevel() {
		return anchorLevel;
	}

	public void setAnchorLevel(String anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public String getRichLevel() {
		return richLevel;
	}

	public void setRichLevel(String richLevel) {
		this.richLevel = richLevel;
	}

	public String getIsHide() {
		return isHide;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}

	public String getIsAgent() {
		return isAgent;
	}

	public void setIsAgent(String isAgent) {
		this.isAgent = isAgent;
	}

	public String getIsPatroller() {
		return isPatroller;
	}

	public void setIsPatroller(String isPatroller) {
		this.isPatroller = isPatroller;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public String getAnchorImage() {
		return anchorImage;
	}

	public void setAnchorImage(String anchorImage) {
		this.anchorImage = anchorImage;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getReceiveCoins() {
		return receiveCoins;
	}

	public void setReceiveCoins(String receiveCoins) {
		this.receiveCoins = receiveCoins;
	}

	public String getUserScores() {
		return userScores;
	}

	public void setUserScores(String userScores) {
		this.userScores = userScores;
	}

	public String getSendCoins() {
		return sendCoins;
	}

	public void setSendCoins(String sendCoins) {
		this.sendCoins = sendCoins;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	public long getUserCurrency() {
		return userCurrency;
	}

	public void setUserCurrency(long userCurrency) {
		this.userCurrency = userCurrency;
	}

	public String getLocationProvinceId() {
		return locationProvinceId;
	}

	public void setLocationProvinceId(String locationProvinceId) {
		this.locationProvinceId = locationProvinceId;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

}
