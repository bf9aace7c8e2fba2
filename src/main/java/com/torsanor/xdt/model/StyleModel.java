/*
 * Holds a style version together with lists of background components and menu tabs. Both lists
 * start empty, so the getters return non-null lists until a setter is passed null.
 */
package com.torsanor.xdt.model;

import com.torsanor.xdt.model.qrcode.BackCompomentModel;
import com.torsanor.xdt.model.qrcode.TabModel;

import java.util.ArrayList;
import java.util.List;

public class StyleModel {
    private String version;
    private List<BackCompomentModel> backCompoments = new ArrayList<>();
    private List<TabModel> menus = new ArrayList<TabModel>() {
    };

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Getters hand out the stored list itself, and setters keep the caller's reference. Changes
     * made through either side therefore show up in this model.
     */
    public List<BackCompomentModel> getBackCompoments() {
        return backCompoments;
    }

    public void setBackCompoments(List<BackCompomentModel> backCompoments) {
        this.backCompoments = backCompoments;
    }

    public List<TabModel> getMenus() {
        return menus;
    }

    public void setMenus(List<TabModel> menus) {
        this.menus = menus;
    }

}
