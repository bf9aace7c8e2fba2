/*
 * Holds one advertisement entry as plain mutable fields: an id, a name, a picture URL and a target
 * URL, plus a string target flag and a login flag. It has no logic beyond getters and setters.
 */
package com.torsanor.xdt.model;

public class ADModel {
	private String advertId;
	private String advertName;
	private String advertPicUrl;
	private String advertTargetUrl;
	
	private String isTarget;
	/**
	 * The boolean accessors drop the "is" prefix, so under JavaBeans naming this is the property
	 * "login", while the String isTarget keeps getIsTarget.
	 */
	private boolean isLogin;
	
	public boolean isLogin() {
		return isLogin;
	}
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	public String getIsTarget() {
		return isTarget;
	}
	public void setIsTarget(String isTarget) {
		this.isTarget = isTarget;
	}
	public String getAdvertId() {
		return advertId;
	}
	public void setAdvertId(String advertId) {
		this.advertId = advertId;
	}
	public String getAdvertName() {
		return advertName;
	}
	public void setAdvertName(String advertName) {
		this.advertName = advertName;
	}
	public String getAdvertTargetUrl() {
		return advertTargetUrl;
	}
	public void setAdvertTargetUrl(String advertTargetUrl) {
		this.advertTargetUrl = advertTargetUrl;
	}
	public String getAdvertPicUrl() {
		return advertPicUrl;
	}
	public void setAdvertPicUrl(String advertPicUrl) {
		this.advertPicUrl = advertPicUrl;
	}
	
	
	
}
