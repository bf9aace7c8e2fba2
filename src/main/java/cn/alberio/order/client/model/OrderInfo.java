/*
 * Holds one entry of an order list as private fields with getters only. No constructor or setters
 * are shown, so nothing here assigns the fields, and they keep their defaults (null, or 0 for
 * orderMoney) until filled from outside.
 */
package cn.alberio.order.client.model;

/**
 * 订单列表的一项：orderType、orderStatus 为数字字符串，金额单位分，时间 yyyy-MM-dd HH:mm:ss
 */
public class OrderInfo {

    private String orderNo;
    private String orderType;
    private String orderTypeName;
    /**
     * Numeric status text, for example "5", in the same form that OrderStatusEnum.toString
     * produces.
     */
    private String orderStatus;
    private String orderStatusName;
    /**
     * A long count of fen, for example 1050 for 10.50 yuan.
     */
    private long orderMoney;
    private String orderTime;
    private String orderSource;
    private String orderDetailUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public long getOrderMoney() {
        return orderMoney;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }
}
