/*
 * Adds five profile fields to the parameters of RequestBeanAccout, each a string with a getter and
 * a setter. The fields not being changed stay null.
 */
package com.torsanor.xdt.model.account;

import android.annotation.SuppressLint;

/**
 * 修改会员资料的请求参数，一次只带要改的那一项
 */
@SuppressLint("ParcelCreator")
public class RequestBeanAccoutInfo extends RequestBeanAccout {

    private String nickname;
    /**
     * age is text, so a number is passed in its string form, for example "25".
     */
    private String age;
    private String gender;
    private String vocation;
    /**
     * photoInfo is stored exactly as given, and nothing here encodes or checks it.
     */
    private String photoInfo;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(String photoInfo) {
        this.photoInfo = photoInfo;
    }
}
