/*
 * Realm accessor pairs for a record with an int id and a name.
 */
package io.realm;

public interface RealmBluetoothRealmProxyInterface {

    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
}
