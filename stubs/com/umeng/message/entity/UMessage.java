// Stand-in for UMeng push (com.umeng.message.entity.UMessage): one pushed message.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    /** The custom payload, JSON text for this app. */
    public String custom;

}
