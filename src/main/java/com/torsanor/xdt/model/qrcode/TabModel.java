/*
 * One bottom-bar entry, all strings: a label, icon and tag image URLs, and two font colours, one
 * normal and one pressed. They are read-only here, so a tab's look is fixed once the object is
 * filled.
 */
package com.torsanor.xdt.model.qrcode;

/**
 * 底部导航的一项：type 为 BAR1-BAR4
 */
public class TabModel {

    private String type;
    private String name;
    private String imageUrl;
    private String tagImageUrl;
    private String fontColor;
    private String pressFontColor;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getPressFontColor() {
        return pressFontColor;
    }
}
