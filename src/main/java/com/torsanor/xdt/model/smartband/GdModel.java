/*
 * Read-only name and value pair for one band data cell, both kept as strings.
 */
package com.torsanor.xdt.model.smartband;

/**
 * 手环数据格子：名称和值
 */
public class GdModel {

    private String menuName;
    private String menuValue;

    public String getMenuName() {
        return menuName;
    }

    public String getMenuValue() {
        return menuValue;
    }
}
