/*
 * Plain holder for one feedback entry and its reply: six strings, each with a getter and a setter,
 * none checked, so any of them may be null.
 */
package com.torsanor.xdt.model.account;

/**
 * 意见反馈及回复
 */
public class ReplyResponse {

    private String id;
    /**
     * img is a string, not image data.
     */
    private String img;
    private String content;
    private String revertContent;
    /**
     * Both dates are kept as strings in whatever form they arrive, and nothing here parses or
     * orders them.
     */
    private String createDate;
    private String updateDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRevertContent() {
        return revertContent;
    }

    public void setRevertContent(String revertContent) {
        this.revertContent = revertContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
