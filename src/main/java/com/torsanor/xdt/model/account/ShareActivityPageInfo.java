/*
 * Read-only holder for the invite page: five text fields, a count and a money amount. total_num is
 * an int and reads 0 when never written.
 */
package com.torsanor.xdt.model.account;

/**
 * 邀请分享页面信息（字段名与服务器一致）
 */
public class ShareActivityPageInfo {

    private String page_url;
    private String qrcode_bg_img_url;
    private String share_title;
    private String share_content;
    private String share_url;
    private int total_num;
    /** 邀请所得金额，单位分 */
    private String total_money;

    public String getPage_url() {
        return page_url;
    }

    public String getQrcode_bg_img_url() {
        return qrcode_bg_img_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getTotal_num() {
        return total_num;
    }

    /**
     * The amount comes back as text in fen, so "1250" shows as 12.50 once divided by 100.
     */
    public String getTotal_money() {
        return total_money;
    }
}
