/*
 * Request fields for the version query: an app type, an Integer version field and a String
 * current-version field. VersionRequest sets only appType and verNumber.
 */
package com.dordedor.jyw91.mem.business.version;

/**
 * model:升级版本请求参数
 */


public class VersionRequestBean {
	
	/**
	 * 版本appType
	 * 1：商户端
	 * 2：会员端
	 */
	private Integer appType;
	
	/**
	 * 版本号
	 */
	private Integer verNo;
	
	/**
	 * 客户端当前版本
	 */
	private String verNumber;
	
	public Integer getAppType() {
		return appType;
	}
	
	public void setAppType(Integer appType) {
		this.appType = appType;
	}
	
	public Integer getVerNo() {
		return verNo;
	}
	
	public void setVerNo(Integer verNo) {
		this.verNo = verNo;
	}
	
	public String getVerNumber() {
		return verNumber;
	}
	
	public void setVerNumber(String verNumber) {
		this.verNumber = verNumber;
	}
}
