/*
 * Pairs a background drawable resource id with an optional button resource id.
 */
package com.torsanor.xdt.model.qrcode;

/**
 * 首页卡片：背景图和按钮图的资源id（0 表示没有按钮）
 */
public class HomeHeadCard {

    private int url;
    private int btn_url;

    /**
     * Leaves btn_url at its default 0, so a card built this way has no button until setBtn_url is
     * called.
     */
    public HomeHeadCard(int url) {
        this.url = url;
    }

    public int getUrl() {
        return url;
    }

    public int getBtn_url() {
        return btn_url;
    }

    public void setBtn_url(int btn_url) {
        this.btn_url = btn_url;
    }
}
