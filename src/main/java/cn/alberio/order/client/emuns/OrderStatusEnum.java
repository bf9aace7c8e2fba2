/*
 * Maps numeric order status codes to display labels. toString yields the code as decimal text, and
 * getLable compares its argument against that text for each constant, so lookups go by string and
 * not by int.
 */
package cn.alberio.order.client.emuns;

/**
 * 订单状态。toString() 给出数字状态码的文本（调用方用 Integer.parseInt 与服务器的 orderStatus 比较）
 */
public enum OrderStatusEnum {

    CREATE(1, "待支付"),//1
    PAYED(2, "支付成功"),//2
    RECHAREING(3, "充值中"),//3
    RECHARGE_FAIL(4, "充值失败"),//4
    SUCCUEE(5, "充值成功"),//5
    ORDER_EXCEPTION(6, "订单异常"),//6
    ORDER_CANCEL(7, "已取消"),//7
    ORDER_REFUNDING(8, "退款中"),//8
    ORDER_WAIT(9, "核对中"),//9
    ORDER_REFUNDED(10, "退款成功");//10

    private int status;
    private String lable;

    OrderStatusEnum(int status, String lable) {
        this.status = status;
        this.lable = lable;
    }

    @Override
    public String toString() {
        return String.valueOf(status);
    }

    /**
     * 状态码对应的名称，没有对应的状态时返回null
     */
    public static String getLable(String status) {
        // This is a linear scan over all ten constants. A padded value such as "05", or a null
        // status, matches none of them, and the method falls through to return null.
        for (OrderStatusEnum statusEnum : OrderStatusEnum.values()) {
            if (statusEnum.toString().equals(status)) {
                return statusEnum.lable;
            }
        }
        return null;
    }
}
