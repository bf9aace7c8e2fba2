/*
 * Declares the getter and setter pairs, prefixed realmGet$ and realmSet$, that Realm proxies use
 * to read and write a bus line record. It has eight String fields, with times and fares stored as
 * text, and one boolean realTime flag.
 */
package io.realm;

public interface BusLineDetailsRealmProxyInterface {

    public String realmGet$lineName();
    public String realmGet$lineIdDir();
    public String realmGet$startStaName();
    public String realmGet$endStaName();
    public String realmGet$startTime();
    public String realmGet$endTime();
    public String realmGet$fare();
    public String realmGet$ticketsFar();
    public boolean realmGet$realTime();
    public void realmSet$lineName(String value);
    public void realmSet$lineIdDir(String value);
    public void realmSet$startStaName(String value);
    public void realmSet$endStaName(String value);
    public void realmSet$startTime(String value);
    public void realmSet$endTime(String value);
    public void realmSet$fare(String value);
    public void realmSet$ticketsFar(String value);
    public void realmSet$realTime(boolean value);
}
