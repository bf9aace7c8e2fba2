/*
 * Splits a raw payment result string on semicolons and keeps the values of the resultStatus and
 * result fields. Any other field, such as memo, is ignored. Missing or malformed fields, or a null
 * input, leave the getters returning null.
 */
package com.torsanor.xdt.utils.pay;

/**
 * 支付宝支付结果，原文形如 resultStatus={9000};memo={};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first, because it also starts with "result" and would
            // otherwise be parsed under the wrong key.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /** 取 key={value} 中的 value */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // lastIndexOf keeps inner braces: for "result={a{b}}", the value is "a{b}".
        int end = content.lastIndexOf("}");
        // For "resultStatus={9000}", the prefix is 14 characters and the closing brace is at index
        // 18, giving "9000". A field without "={" yields null.
        return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
