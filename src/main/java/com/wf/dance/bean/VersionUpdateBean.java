/*
 * Holds version-update details: version text and number, notice text, download and QR code links,
 * publish time and a force flag.
 */
package com.wf.dance.bean;

/**
 * 版本更新
 */
public class VersionUpdateBean {
	/**
	 * versionCode is text and versionNum is an int, so only versionNum can be compared numerically
	 * without parsing.
	 */
	String versionCode;
	int versionNum;
	String notice;
	String downloadUrl;
	String qrCodeUrl;
	String publishTime;
	/**
	 * An int flag rather than a boolean, so callers test its number; it stays 0 if never set.
	 */
	int isForce;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionNum() {
		return versionNum;
	}

	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public int getIsForce() {
		return isForce;
	}

	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}

}
