/*
 * Holds the fixed details of one bus line, such as its end stops, service hours and fare, as a
 * Realm database object that can also be Java-serialized. Each public getter and setter goes
 * through the matching realmGet$ or realmSet$ method instead of touching the field directly. Those
 * methods implement the Realm proxy interface and read or write the plain fields here. When the
 * object is managed by Realm, a generated proxy subclass overrides them so that reads and writes
 * go to the database row instead.
 */
package com.torsanor.xdt.model.nextbus;

import io.realm.BusLineDetailsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class BusLineDetails extends RealmObject implements Serializable, BusLineDetailsRealmProxyInterface {

    /**
     * The primary key for this table, so Realm keeps at most one row per lineIdDir value.
     */
    @PrimaryKey
    private String lineIdDir;

    private String lineName;

    private String startStaName;

    private String endStaName;

    private String startTime;

    private String endTime;

    private String fare;

    /**
     * This flag is exposed through both isRealTime and getRealTime, and both return the same
     * value.
     */
    private boolean realTime;

    private String ticketsFar;


    /**
     * This is the version id that Java serialization checks. Realm adds no column for it.
     */
    @Ignore
    private static final long serialVersionUID = 1L;

    /**
     * Reads go through realmGet$ so that a managed proxy can return the stored value. Reading the
     * field directly on a managed instance would skip the database.
     */
    public String getEndStaName() {
        return realmGet$endStaName();
    }

    public void setEndStaName(String endStaName) {
        realmSet$endStaName(endStaName);
    }

    public String getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(String endTime) {
        realmSet$endTime(endTime);
    }

    public boolean isRealTime() {
        return realmGet$realTime();
    }

    public String getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(String startTime) {
        realmSet$startTime(startTime);
    }

    public String getFare() {
        return realmGet$fare();
    }

    public void setFare(String fare) {
        realmSet$fare(fare);
    }

    public String getLineIdDir() {
        return realmGet$lineIdDir();
    }

    public void setLineIdDir(String lineIdDir) {
        realmSet$lineIdDir(lineIdDir);
    }

    public String getLineName() {
        return realmGet$lineName();
    }

    public void setLineName(String lineName) {
        realmSet$lineName(lineName);
    }

    /**
     * This returns the same value as isRealTime. It is a second name for callers that expect a
     * get-prefixed accessor.
     */
    public boolean getRealTime() {
        return realmGet$realTime();
    }

    public void setRealTime(boolean realTime) {
        realmSet$realTime(realTime);
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getStartStaName() {
        return realmGet$startStaName();
    }

    public void setStartStaName(String startStaName) {
        realmSet$startStaName(startStaName);
    }

    public String getTicketsFar() {
        return realmGet$ticketsFar();
    }

    public void setTicketsFar(String ticketsFar) {
        realmSet$ticketsFar(ticketsFar);
    }

    /**
     * These proxy-interface bodies only touch the in-memory fields. They are the storage path for
     * unmanaged instances, such as objects built before being copied into Realm.
     */
    @Override
    public String realmGet$endStaName() {
        return endStaName;
    }

    @Override
    public String realmGet$endTime() {
        return endTime;
    }

    @Override
    public String realmGet$fare() {
        return fare;
    }

    @Override
    public String realmGet$lineIdDir() {
        return lineIdDir;
    }

    @Override
    public String realmGet$lineName() {
        return lineName;
    }

    public boolean  realmGet$realTime() {
        return realTime;
    }

    @Override
    public String realmGet$startStaName() {
        return startStaName;
    }

    public String realmGet$startTime() {
        return startTime;
    }

    @Override
    public String realmGet$ticketsFar() {
        return ticketsFar;
    }

    /**
     * Setters store the value as given, with no null or format check. Null is accepted for every
     * String field.
     */
    @Override
    public void realmSet$endStaName(String endStaName) {
        this.endStaName = endStaName;
    }

    @Override
    public void realmSet$endTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$fare(String fare) {
        this.fare = fare;
    }

    @Override
    public void realmSet$lineIdDir(String lineIdDir) {
        this.lineIdDir = lineIdDir;
    }

    @Override
    public void realmSet$lineName(String lineName) {
        this.lineName = lineName;
    }

    @Override
    public void realmSet$realTime(boolean realTime) {
        this.realTime = realTime;
    }

    @Override
    public void realmSet$startStaName(String startStaName) {
        this.startStaName = startStaName;
    }

    @Override
    public void realmSet$startTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$ticketsFar(String ticketsFar) {
        this.ticketsFar = ticketsFar;
    }
}
