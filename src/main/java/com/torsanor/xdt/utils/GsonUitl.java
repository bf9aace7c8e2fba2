/*
 * Serializes a request bean with one shared Gson instance and passes the JSON to SignUtils. A
 * non-empty token selects the overload that also takes the token and mobile number; otherwise only
 * the access code is added.
 */
package com.torsanor.xdt.utils;

import com.google.gson.Gson;
import com.torsanor.xdt.global.Constant;
import com.torsanor.xdt.model.RequestBeanBase;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 请求报文：参数对象按字段名转JSON（值为null的字段不写），再由 SignUtils 签名包装成
 * {"message":{参数},"mac":..,"accessCode":..}；带token时是登录态的请求，另加 mobileNo 和 token
 */
public class GsonUitl {

    private static final Gson GSON = new Gson();

    public static String getSignString(RequestBeanBase bean) {
        String json = GSON.toJson(bean);
        if (StringUtil.isNotEmpty(bean.getToken())) {
            return SignUtils.getInstance().getParentSendJson(json, null, Constant.PT_ACCESSCODE,
                    bean.getToken(), bean.getMobile());
        }
        return SignUtils.getInstance().getParentSendJson(json, Constant.PT_ACCESSCODE);
    }
}
