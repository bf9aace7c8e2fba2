/*
 * Adds topic type, content and image name to the shared request fields, all set-only strings
 * stored as given. Each stays null until its setter runs.
 */
package com.torsanor.xdt.model.account;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 意见反馈的请求参数：img为上传后服务器给出的图片文件名
 */
@SuppressLint("ParcelCreator")
public class RequestBeanSuggestion extends RequestBeanBase {

    private String topicType;
    private String content;
    private String img;

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
