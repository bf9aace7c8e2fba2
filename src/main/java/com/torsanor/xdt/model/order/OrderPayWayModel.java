/*
 * Describes one payment method offered to the user: its numeric code, display name, a parameter
 * object for the payment call, and two ad strings. Each value is read and written through a plain
 * accessor.
 */
package com.torsanor.xdt.model.order;

public class OrderPayWayModel {
	
	/**
     * 支付方式代码
     */
    private int payTypeCode;
    /**
     * 支付方式名称
     */
    private String payTypeName;
    /**
     * 支付接口所需要的参数
     */
    private TypeDetail payTypeDetail;
	
    /**
     * 横幅广告
     */
    private String horizontalAd;
    /**
     * 竖幅广告
     */
    private String verticalAd;

    /**
     * Creates an empty TypeDetail so getPayTypeDetail returns a non-null object on a fresh
     * instance, and callers can fill in its values without allocating one.
     */
    public OrderPayWayModel() {
    	payTypeDetail = new TypeDetail();
    }

    public int getPayTypeCode() {
        return payTypeCode;
    }
    public void setPayTypeCode(int payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public TypeDetail getPayTypeDetail() {
        return payTypeDetail;
    }

    /**
     * Replaces the object made in the constructor; passing null here makes the getter return null.
     */
    public void setPayTypeDetail(TypeDetail payTypeDetail) {
        this.payTypeDetail = payTypeDetail;
    }

	public String getHorizontalAd() {
		return horizontalAd;
	}

	public void setHorizontalAd(String horizontalAd) {
		this.horizontalAd = horizontalAd;
	}

	public String getVerticalAd() {
		return verticalAd;
	}

	public void setVerticalAd(String verticalAd) {
		this.verticalAd = verticalAd;
	}

}
