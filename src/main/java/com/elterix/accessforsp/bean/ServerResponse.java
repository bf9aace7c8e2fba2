/*
 * Read-only reply holder: with no setters or constructor, its three strings stay null unless
 * written directly, for example by reflection.
 */
package com.elterix.accessforsp.bean;

/**
 * 服务端应答：结果码、结果说明和数据（JSON 文本）。
 */
public class ServerResponse {
    private String result_code;
    private String result_msg;
    private String data;

    public String getResult_code() {
        return result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public String getData() {
        return data;
    }
}
