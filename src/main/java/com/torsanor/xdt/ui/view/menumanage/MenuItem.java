/*
 * Holds one group for the menu-management screen: the type id and name given to the constructor
 * and the list of Grid menus, which getMenus returns as the same list object.
 */
package com.torsanor.xdt.ui.view.menumanage;

import com.torsanor.xdt.model.Grid;

import java.util.List;

/**
 * 菜单管理中的一组：组编号、组名和组内的菜单
 */
public class MenuItem {
    private String menuTypeId;
    private String menuTypeName;
    private List<Grid> menus;

    public MenuItem(String menuTypeId, String menuTypeName, List<Grid> menus) {
        this.menuTypeId = menuTypeId;
        this.menuTypeName = menuTypeName;
        this.menus = menus;
    }

    public String getMenuTypeName() {
        return menuTypeName;
    }

    public List<Grid> getMenus() {
        return menus;
    }
}
