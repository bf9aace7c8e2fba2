/*
 * Describes one function entry of a menu grid: its id and name, icon, pressed-icon and corner-tag
 * URLs, font colour, click type and URL, and access status. It also holds flags for login, token,
 * open id, hot, new icon and added. The class only stores these values; what the numeric codes
 * mean is decided by the code that reads them.
 */
package com.torsanor.xdt.model;

public class Grid {
	private int menuId;// 功能入口Id
	private String menuName;// 功能入口名称
	private boolean isLogin;// 是否需要登录
	private int status;// 接入状态
	/**
	 * This is an int, not a boolean, despite the "is" prefix. Its accessors are getIsIos and
	 * setIsIos, and the value is a code rather than true or false.
	 */
	private int isIos;// 是否禁止IOS接入
	private boolean isHot;// 是否热门应用
	private String menuIconUrl;// 功能图标地址
	/**
	 * menuClickType (an int) and clickType (a String) are separate fields; setting one never
	 * updates the other.
	 */
	private int menuClickType;// 点击请求类型
	private String menuClickUrl;
	private int menuDesc;
	private String clickType;
	private String menuIconTagUrl;// 功能图标角标地址
	private String menuFontColor;// 字体颜色
	private boolean isToken; // 是否需要token
	private boolean isAdd;

	private boolean isOpenId;

	/**
	 * For the boolean fields the accessors drop "is", giving the bean property names openId,
	 * login, hot, token and add.
	 */
	public boolean isOpenId() {
		return isOpenId;
	}

	public void setOpenId(boolean isOpenId) {
		this.isOpenId = isOpenId;
	}

	/**
	 * icon is an int, unlike the URL-based icon fields, and nothing here links the two.
	 */
	private int icon;

	/**
	 * This field starts false explicitly; every other boolean here also starts false by Java's
	 * default.
	 */
	private boolean show_new_icon = false;
	private String typeCode;
	
	private String pressIconUrl;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getPressIconUrl() {
		return pressIconUrl;
	}

	public void setPressIconUrl(String pressIconUrl) {
		this.pressIconUrl = pressIconUrl;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean isShow_new_icon() {
		return show_new_icon;
	}

	public void setShow_new_icon(boolean show_new_icon) {
		this.show_new_icon = show_new_icon;
	}

	public int getMenuId() {
		return menuId;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsIos() {
		return isIos;
	}

	public void setIsIos(int isIos) {
		this.isIos = isIos;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public String getMenuIconUrl() {
		return menuIconUrl;
	}

	public void setMenuIconUrl(String menuIconUrl) {
		this.menuIconUrl = menuIconUrl;
	}

	public int getMenuClickType() {
		return menuClickType;
	}

	public void setMenuClickType(int menuClickType) {
		this.menuClickType = menuClickType;
	}

	public String getMenuClickUrl() {
		return menuClickUrl;
	}

	public void setMenuClickUrl(String menuClickUrl) {
		this.menuClickUrl = menuClickUrl;
	}

	public int getMenuDesc() {
		return menuDesc;
	}

	public void setMenuDesc(int menuDesc) {
		this.menuDesc = menuDesc;
	}

	public String getClickType() {
		return clickType;
	}

	public void setClickType(String clickType) {
		this.clickType = clickType;
	}

	public String getMenuIconTagUrl() {
		return menuIconTagUrl;
	}

	public void setMenuIconTagUrl(String menuIconTagUrl) {
		this.menuIconTagUrl = menuIconTagUrl;
	}

	public boolean isToken() {
		return isToken;
	}

	public void setToken(boolean isToken) {
		this.isToken = isToken;
	}

	public String getMenuFontColor() {
		return menuFontColor;
	}

	public void setMenuFontColor(String menuFontColor) {
		this.menuFontColor = menuFontColor;
	}

}
