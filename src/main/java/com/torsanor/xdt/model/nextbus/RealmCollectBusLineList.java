/*
 * Groups saved RealmCollectBusLine entries under one collection type name for in-memory use. It is
 * not a RealmObject, so it is never stored itself.
 */
package com.torsanor.xdt.model.nextbus;

import java.util.List;

public class RealmCollectBusLineList {

    private String CollectTypeName;

    private List<RealmCollectBusLine> listBusLine;

    public String getCollectTypeName() {
        return CollectTypeName;
    }

    public void setCollectTypeName(String collectTypeName) {
        CollectTypeName = collectTypeName;
    }

    public List<RealmCollectBusLine> getListBusLine() {
        return listBusLine;
    }

    /**
     * Keeps the caller's list by reference, without copying it. Null is accepted.
     */
    public void setListBusLine(List<RealmCollectBusLine> listBusLine) {
        this.listBusLine = listBusLine;
    }
}
