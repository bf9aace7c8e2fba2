/*
 * Stores one saved bus line as a Realm object. It repeats the BusLineDetails fields and adds the
 * stop (staId, staName) and a grouping name, CollectTypeName. Unlike BusLineDetails, rows are
 * keyed by a separate id rather than by lineIdDir, so one line can appear in several rows, for
 * example once per stop or per group. Public accessors route through realmGet$ and realmSet$ in
 * the same way as BusLineDetails, so a managed proxy can redirect them to the database.
 */
package com.torsanor.xdt.model.nextbus;

import io.realm.RealmCollectBusLineRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmCollectBusLine extends RealmObject implements RealmCollectBusLineRealmProxyInterface {

    /**
     * The primary key, so uniqueness is enforced only on id. Duplicate lineIdDir values across
     * rows are allowed.
     */
    @PrimaryKey
    private String id;

    private String lineName;

    /**
     * This is an ordinary column here, not a key, unlike in BusLineDetails.
     */
    private String lineIdDir;

    private String startStaName;

    private String endStaName;

    private String startTime;

    private String endTime;

    private String fare;

    private boolean realTime;

    private String ticketsFar;

    /**
     * staId and staName identify the stop this saved entry is tied to. They have no counterpart in
     * BusLineDetails.
     */
    private String staId;

    private String staName;

    /**
     * The capitalized field name is used exactly in realmGet$CollectTypeName and
     * realmSet$CollectTypeName, and Realm takes column names from field names. Renaming it means
     * changing the accessor pair, the proxy interface and the stored schema together.
     */
    private String CollectTypeName;

    /**
     * Accessors delegate to the realmGet$ and realmSet$ methods so that a managed proxy's
     * overrides are used and the database is not bypassed.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id( id);
    }

    public String getCollectTypeName() {
        return realmGet$CollectTypeName();
    }

    public void setCollectTypeName(String collectTypeName) {
        realmSet$CollectTypeName( collectTypeName);
    }

    public String getEndStaName() {
        return realmGet$endStaName();
    }

    public void setEndStaName(String endStaName) {
        realmSet$endStaName( endStaName);
    }

    public String getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(String endTime) {
        realmSet$endTime( endTime);
    }

    public String getFare() {
        return realmGet$fare();
    }

    public void setFare(String fare) {
        realmSet$fare( fare);
    }

    public String getLineIdDir() {
        return realmGet$lineIdDir();
    }

    public void setLineIdDir(String lineIdDir) {
        realmSet$lineIdDir( lineIdDir);
    }

    public String getLineName() {
        return realmGet$lineName();
    }

    public void setLineName(String lineName) {
        realmSet$lineName( lineName);
    }

    /**
     * This class exposes the flag only as isRealTime. There is no getRealTime alias as in
     * BusLineDetails.
     */
    public boolean isRealTime() {
        return realmGet$realTime();
    }

    public void setRealTime(boolean realTime) {
        realmSet$realTime( realTime);
    }

    public String getStaId() {
        return realmGet$staId();
    }

    public void setStaId(String staId) {
        realmSet$staId( staId);
    }

    public String getStaName() {
        return realmGet$staName();
    }

    public void setStaName(String staName) {
        realmSet$staName( staName);
    }

    public String getStartStaName() {
        return realmGet$startStaName();
    }

    public void setStartStaName(String startStaName) {
        realmSet$startStaName( startStaName);
    }

    public String getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(String startTime) {
        realmSet$startTime( startTime);
    }

    public String getTicketsFar() {
        return realmGet$ticketsFar();
    }

    public void setTicketsFar(String ticketsFar) {
        realmSet$ticketsFar( ticketsFar);
    }

    /**
     * These bodies read the plain fields. They give real results only for unmanaged instances,
     * because a managed proxy overrides them.
     */
    public String realmGet$id() {
        return id;
    }

    public String realmGet$lineName() {
        return lineName;
    }

    public String realmGet$lineIdDir() {
        return lineIdDir;
    }

    public String realmGet$startStaName() {
        return startStaName;
    }

    public String realmGet$endStaName() {
        return endStaName;
    }

    public String realmGet$startTime() {
        return startTime;
    }

    public String realmGet$endTime() {
        return endTime;
    }

    public String realmGet$fare() {
        return fare;
    }

    public boolean realmGet$realTime() {
        return realTime;
    }

    public String realmGet$ticketsFar() {
        return ticketsFar;
    }

    public String realmGet$staId() {
        return staId;
    }

    public String realmGet$staName() {
        return staName;
    }

    public String realmGet$CollectTypeName() {
        return CollectTypeName;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lineName(String lineName) {
        this.lineName = lineName;
    }

    @Override
    public void realmSet$lineIdDir(String lineIdDir) {
        this.lineIdDir = lineIdDir;
    }

    @Override
    public void realmSet$startStaName(String startStaName) {
        this.startStaName = startStaName;
    }

    @Override
    public void realmSet$endStaName(String endStaName) {
        this.endStaName = endStaName;
    }

    @Override
    public void realmSet$startTime(String startTime) {
        this.startTime = startTime;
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
    public void realmSet$realTime(boolean realTime) {
        this.realTime = realTime;
    }

    @Override
    public void realmSet$ticketsFar(String ticketsFar) {
        this.ticketsFar = ticketsFar;
    }

    @Override
    public void realmSet$staId(String staId) {
        this.staId = staId;
    }

    @Override
    public void realmSet$staName(String staName) {
        this.staName = staName;
    }

    /**
     * Stores the grouping name unchanged. Null is accepted.
     */
    @Override
    public void realmSet$CollectTypeName(String CollectTypeName) {
        this.CollectTypeName = CollectTypeName;
    }

}
