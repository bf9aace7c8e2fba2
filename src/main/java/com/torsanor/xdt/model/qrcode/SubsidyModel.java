package com.torsanor.xdt.model.qrcode;

/**
 * 补贴账户的一条流水
 */
public class SubsidyModel {
}
