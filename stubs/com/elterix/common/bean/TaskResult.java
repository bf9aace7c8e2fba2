// Stand-in for the Snowball access SDK's common result bean (com.elterix.common.bean.TaskResult).
package com.elterix.common.bean;

/**
 * A task's outcome: result code and message, and its data. Read from JSON with Gson.
 */
public class TaskResult<T> {
    private String result_code;
    private String result_msg;
    private T data;

    public TaskResult() {
    }

    public TaskResult(String resultCode, String resultMsg, T data) {
        this.result_code = resultCode;
        this.result_msg = resultMsg;
        this.data = data;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public T getData() {
        return data;
    }
}
