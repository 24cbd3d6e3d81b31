/*
 * A serializable data holder for one release-version record, with a getter and setter for each
 * field: app type, a main and a backup download URL, a check code, a forced-upgrade flag, publish
 * time, an upgrade description, a version code string and a version number. It has no logic of its
 * own, and nothing here fills it.
 */
package com.dordedor.jyw91.mem.business.version;

import java.io.Serializable;

/**
 * model:获取最新的发布版本
 */


public class VersionInfo implements Serializable {
	
	/**
	 * 版本appType
	 * 1.商户端
	 * 2.会员端
	 */
	private Integer appType;
	
	/**
	 * 附件：备用下载地址
	 */
	private String bkUrl;
	
	/**
	 * 校验码：用于安装包做防伪校验
	 */
	private String fileCheckCode;
	
	/**
	 * 附件：主下载链接
	 */
	private String mainUrl;
	
	/**
	 * 是否强制升级
	 */
	private Integer mandatoryUpgrade;
	
	
	/**
	 * A wrapper type, so an absent value stays null rather than becoming 0.
	 */
	private Long publishTime;
	
	/**
	 * 更新说明:
	 */
	private String upgradeDesc;
	
	/**
	 * 版本说明
	 */
	private String verCode;
	
	/**
	 * 对应版本号
	 */
	private Integer verNumber;
	
	public Integer getAppType() {
		return appType;
	}
	
	public void setAppType(Integer appType) {
		this.appType = appType;
	}
	
	public String getBkUrl() {
		return bkUrl;
	}
	
	public void setBkUrl(String bkUrl) {
		this.bkUrl = bkUrl;
	}
	
	public String getFileCheckCode() {
		return fileCheckCode;
	}
	
	public void setFileCheckCode(String fileCheckCode) {
		this.fileCheckCode = fileCheckCode;
	}
	
	public String getMainUrl() {
		return mainUrl;
	}
	
	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}
	
	/**
	 * Returns the raw Integer, which may be null; a caller that unboxes it to int must check for
	 * null first.
	 */
	public Integer getMandatoryUpgrade() {
		return mandatoryUpgrade;
	}
	
	public void setMandatoryUpgrade(Integer mandatoryUpgrade) {
		this.mandatoryUpgrade = mandatoryUpgrade;
	}
	
	public Long getPublishTime() {
		return publishTime;
	}
	
	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}
	
	public String getUpgradeDesc() {
		return upgradeDesc;
	}
	
	public void setUpgradeDesc(String upgradeDesc) {
		this.upgradeDesc = upgradeDesc;
	}
	
	public String getVerCode() {
		return verCode;
	}
	
	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}
	
	/**
	 * May be null like the other Integer fields, so compare it to the installed version only after
	 * a null check.
	 */
	public Integer getVerNumber() {
		return verNumber;
	}
	
	public void setVerNumber(Integer verNumber) {
		this.verNumber = verNumber;
	}
}
