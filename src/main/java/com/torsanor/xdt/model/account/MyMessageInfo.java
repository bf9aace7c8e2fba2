/*
 * Serializable message holder, so it can travel whole in a Bundle. title and content can be
 * replaced through setters, while id and createDate have only getters.
 */
package com.torsanor.xdt.model.account;

import java.io.Serializable;

/**
 * 系统消息、通知
 */
public class MyMessageInfo implements Serializable {

    private String id;
    private String title;
    private String content;
    private String createDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
