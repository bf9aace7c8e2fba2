/*
 * Read-only holder of three strings for one invited friend. Each stays null unless written
 * directly.
 */
package com.torsanor.xdt.model.account;

/**
 * 邀请记录中的一位好友
 */
public class MyInviteFriendsInfo {

    private String nickName;
    private String headImgUrl;
    private String createDate;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getCreateDate() {
        return createDate;
    }
}
