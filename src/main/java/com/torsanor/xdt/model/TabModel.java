/*
 * Serializable pair of strings for one news channel, so a tab can be passed whole in a Bundle.
 * Both strings have a getter and a setter.
 */
package com.torsanor.xdt.model;

import java.io.Serializable;

/**
 * 资讯频道：name 为频道名，url 为频道id
 */
public class TabModel implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
