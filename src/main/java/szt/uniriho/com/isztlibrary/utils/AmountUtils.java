/*
 * Converts fen amounts to yuan text with exactly two decimals, from a long or from text.
 */
package szt.uniriho.com.isztlibrary.utils;

import java.math.BigDecimal;

/**
 * 金额转换：分 -> 元
 */
public class AmountUtils {

    public static String changeF2Y(long amount) {
        // 1234 gives "12.34" and -5 gives "-0.05"; moving the point two places never needs
        // rounding.
        return BigDecimal.valueOf(amount).movePointLeft(2).setScale(2).toPlainString();
    }

    /** 分的文本转为元，空为0.00 */
    public static String changeF2Y(String amount) {
        if (StringUtil.isEmpty(amount)) {
            return changeF2Y(0L);
        }
        // Fractional fen are rounded half-up: "12.345" becomes 0.12345, then "0.12". Non-numeric
        // text throws NumberFormatException.
        return new BigDecimal(amount.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
