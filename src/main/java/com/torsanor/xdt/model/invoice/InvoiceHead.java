/*
 * Invoice title with a name, a status compared against DEFAULT_STATUS, and a select flag. All
 * three are read-only here.
 */
package com.torsanor.xdt.model.invoice;

/**
 * 发票抬头：status 为 DEFAULT_STATUS 时是默认抬头
 */
public class InvoiceHead {
    /**
     * Compare getStatus() with this value; the default title is the one whose status equals 1.
     */
    public static final int DEFAULT_STATUS = 1;

    private String name;
    private int status;
    private boolean select;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelect() {
        return select;
    }
}
