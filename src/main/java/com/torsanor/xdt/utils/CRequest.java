/*
 * Splits the part of a URL after the first '?' into a name-to-value map, without URL-decoding.
 */
package com.torsanor.xdt.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * URL参数解析
 */
public class CRequest {

    /**
     * 取出URL中"?"之后的参数，如 xdt://result?is_success=t&sign=1 得到 {is_success=t, sign=1}。
     * URL为空或没有参数时返回空的Map
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> mapRequest = new HashMap<>();
        if (url == null || url.indexOf('?') < 0) {
            return mapRequest;
        }
        String query = url.substring(url.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs with no '=' or with an empty name. A repeated name keeps its last
            // value, so "a?x=1&y&=2&x=3" gives {x=3}. Values may contain further '=' signs,
            // because only the first one splits.
            if (eq > 0) {
                mapRequest.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return mapRequest;
    }
}
