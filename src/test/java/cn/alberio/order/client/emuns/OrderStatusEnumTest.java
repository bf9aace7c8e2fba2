package cn.alberio.order.client.emuns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The screens compare OrderStatusEnum.X.toString() with the server's numeric orderStatus, and an
 * order list row may be deleted only in the end states 5, 7 and 10.
 */
public class OrderStatusEnumTest {

    @Test
    public void codesAndLabels() {
        assertEquals(5, Integer.parseInt(OrderStatusEnum.SUCCUEE.toString()));
        assertEquals(7, Integer.parseInt(OrderStatusEnum.ORDER_CANCEL.toString()));
        assertEquals(10, Integer.parseInt(OrderStatusEnum.ORDER_REFUNDED.toString()));
        assertEquals(1, Integer.parseInt(OrderStatusEnum.CREATE.toString()));
        assertEquals("充值失败", OrderStatusEnum.getLable(OrderStatusEnum.RECHARGE_FAIL.toString()));
        assertNull(OrderStatusEnum.getLable("99"));
    }
}
