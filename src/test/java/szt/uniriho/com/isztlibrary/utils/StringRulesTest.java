/*
 * Pins down, with JUnit 4 assertions, what AmountUtils and StringUtil return for fen-to-yuan text,
 * emptiness, phone and password checks, number parsing, zero padding and full-width text; the test
 * methods share no state.
 */
package szt.uniriho.com.isztlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The money and input rules that the screens rely on.
 */
public class StringRulesTest {

    @Test
    public void fenToYuan() {
        assertEquals("10.50", AmountUtils.changeF2Y(1050L));
        assertEquals("0.05", AmountUtils.changeF2Y("5"));
        // An empty amount must give "0.00" rather than fail, and a negative fen value keeps its
        // sign.
        assertEquals("0.00", AmountUtils.changeF2Y(""));
        assertEquals("-1.00", AmountUtils.changeF2Y(-100L));
    }

    @Test
    public void emptinessTreatsBlankAndNullTextAsEmpty() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty("  "));
        // The literal text "null" counts as empty, while "0" does not.
        assertTrue(StringUtil.isEmpty("null"));
        assertTrue(StringUtil.isNotEmpty("0"));
    }

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(StringUtil.isMobileNumber("13800138000"));
        assertFalse(StringUtil.isMobileNumber("1380013800"));
        assertFalse(StringUtil.isMobileNumber("23800138000"));
        assertTrue(StringUtil.verifyPass("abc123"));
        assertFalse(StringUtil.verifyPass("abc12"));
        assertFalse(StringUtil.verifyPass("abc 123"));
    }

    @Test
    public void voucherTextAndPadding() {
        assertEquals(500L, StringUtil.paseDouble("500"));
        assertEquals(0L, StringUtil.paseDouble(""));
        // Text that is not a number must give 0 rather than throw.
        assertEquals(0L, StringUtil.paseDouble("x"));
        assertEquals("00001234", StringUtil.autoGenericCode("1234", 8));
        // Full-width letters, digits and the ideographic space U+3000 must map to their ASCII
        // forms.
        assertEquals("A1 ", StringUtil.ToDBC("Ａ１\u3000"));
    }
}
