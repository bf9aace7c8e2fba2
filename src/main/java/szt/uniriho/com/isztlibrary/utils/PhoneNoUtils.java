/*
 * Normalises a phone number to digits only and strips a leading 86 country code.
 */
package szt.uniriho.com.isztlibrary.utils;

/**
 * 通讯录号码整理
 */
public class PhoneNoUtils {

    /** 去掉空格、横线和国家码，留下11位手机号 */
    public static String trimTelNum(String phoneNo) {
        if (phoneNo == null) {
            return null;
        }
        String num = phoneNo.replaceAll("[^0-9]", "");
        // "+86 186-0000-0003" becomes "8618600000003", 13 digits, and then "18600000003". An
        // 11-digit number starting with 86 is kept whole.
        if (num.startsWith("86") && num.length() > 11) {
            num = num.substring(2);
        }
        return num;
    }
}
