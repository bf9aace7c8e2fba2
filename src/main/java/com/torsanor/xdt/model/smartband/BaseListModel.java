package com.torsanor.xdt.model.smartband;

/**
 * 列表选择框的一项
 */
public class BaseListModel {
}
