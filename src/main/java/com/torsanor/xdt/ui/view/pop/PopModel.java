/*
 * A plain mutable holder with no validation or logic. key and value start as null and disable
 * starts false, so a new item is enabled until setDisable(true) is called.
 */
package com.torsanor.xdt.ui.view.pop;

/**
 * 弹出菜单的一项：key区分菜单，value为显示文字，disable为置灰
 */
public class PopModel {
    private String key;
    private String value;
    private boolean disable;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
