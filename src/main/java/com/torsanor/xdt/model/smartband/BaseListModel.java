/*
 * Mutable holder for one picker item's display text, with a plain getter and setter.
 */
package com.torsanor.xdt.model.smartband;

/**
 * 列表选择框的一项：显示的文字
 */
public class BaseListModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
