/*
 * Whitelist entry stored in Realm. Its getters and setters go through the realmGet$ and realmSet$
 * accessors rather than the fields, so a class overriding those accessors can redirect every read
 * and write.
 */
package com.torsanor.xdt.model;

import io.realm.RealmBluetoothRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 蓝牙读卡器白名单中的一项（服务器下发 {id, name}，保存在Realm中）
 */
public class RealmBluetooth extends RealmObject implements RealmBluetoothRealmProxyInterface {

    /**
     * The id must be unique among stored entries.
     */
    @PrimaryKey
    private int id;

    private String name;

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int value) {
        id = value;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String value) {
        name = value;
    }
}
