/*
 * Validates and reformats strings: emptiness checks, pattern checks for mobile numbers, passwords
 * and allowed characters, fen text to long, zero padding, full-width to half-width conversion, and
 * two-size styled text.
 */
package szt.uniriho.com.isztlibrary.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Eleven digits starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** 密码：6-16位字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** 常用字符：汉字、字母、数字、空白和常用标点 */
    private static final Pattern COMMON = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9\\s,.!?;:'\"()\\-，。！？；：、“”‘’（）《》…]*$");

    public static boolean isEmpty(String str) {
        // Whitespace-only text and the literal "null" in any case both count as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** 是否11位手机号 */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** 密码规则校验 */
    public static boolean verifyPass(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /** 是否只含常用字符 */
    public static boolean isCommonCharacter(String content) {
        return content != null && COMMON.matcher(content).matches();
    }

    /** 金额文本（分）转为long，空或非数字为0 */
    public static long paseDouble(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            // The value is rounded to the nearest whole fen: "12.5" gives 13 and "1e3" gives 1000.
            return Math.round(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 左补0到指定长度 */
    public static String autoGenericCode(String code, int num) {
        StringBuilder sb = new StringBuilder();
        // Text already num characters or longer comes back unchanged: "7" with 3 gives "007".
        for (int i = code.length(); i < num; i++) {
            sb.append('0');
        }
        return sb.append(code).toString();
    }

    /** 全角转半角 */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 becomes an ASCII space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                // Full-width forms U+FF01..U+FF5E shift to ASCII: 'Ａ' (65313) becomes 'A' (65).
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 两段文字以不同字号(sp)显示在textView中
     */
    public static void addFontSpan(String first, String second, TextView textView, int firstSize, int secondSize) {
        first = first == null ? "" : first;
        second = second == null ? "" : second;
        SpannableString span = new SpannableString(first + second);
        // The true flag makes each size count in dip units.
        span.setSpan(new AbsoluteSizeSpan(firstSize, true), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span runs from the end of the first to the end. With an empty first part, the
        // first span has zero length.
        span.setSpan(new AbsoluteSizeSpan(secondSize, true), first.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
