/*
 * Holds one popup advert's fields behind getters only; nothing in the class assigns them, so a
 * fresh instance returns null for every string and 0 for redirectType.
 */
package com.torsanor.xdt.ui.view.ad;

/**
 * 弹框广告：redirectType 0 无跳转，1 打开 redirectUrl，2 分享；btnUrls 为按钮图片
 */
public class DialogAdInfo {

    private String imgUrl;
    private String btnUrls;
    private int redirectType;
    private String redirectUrl;
    private String shareTitle;
    private String shareContent;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBtnUrls() {
        return btnUrls;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }
}
