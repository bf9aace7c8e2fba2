/*
 * Plain holder for one route option with three strings, each with a getter and a setter. duration
 * is text, not a number, so sorting by time needs parsing first.
 */
package com.torsanor.xdt.model;

/**
 * 一条换乘方案：耗时、途经线路简要和分步详细路径
 */
public class TransitLine {

    private String duration;
    private String passLine;
    private String details;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPassLine() {
        return passLine;
    }

    public void setPassLine(String passLine) {
        this.passLine = passLine;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
