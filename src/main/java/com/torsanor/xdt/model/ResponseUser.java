/*
 * Read-only holder: memberId is a long that is 0, and openId is null, until written directly.
 */
package com.torsanor.xdt.model;

/**
 * 登录、注册返回的会员信息（token在返回的顶层）
 */
public class ResponseUser {

    private long memberId;
    private String openId;

    public long getMemberId() {
        return memberId;
    }

    public String getOpenId() {
        return openId;
    }
}
