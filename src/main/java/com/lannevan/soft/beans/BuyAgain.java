/*
 * Holds seven plain fields with getters and setters: proid, procount, sid, type and issel are
 * ints, while prounit and spikeid are strings.
 */
package com.lannevan.soft.beans;

public class BuyAgain {

    private int issel;
    /**
     * An int with no bounds check, so zero or negative counts are stored as given.
     */
    private int procount;
    private int proid;
    private String prounit;
    private int sid;
    /**
     * A String, unlike proid and sid, so an unset value is null rather than 0.
     */
    private String spikeid;
    private int type;

    public int getIssel() {
        return issel;
    }

    public void setIssel(int issel) {
        this.issel = issel;
    }

    public int getProcount() {
        return procount;
    }

    public void setProcount(int procount) {
        this.procount = procount;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public String getProunit() {
        return prounit;
    }

    public void setProunit(String prounit) {
        this.prounit = prounit;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getSpikeid() {
        return spikeid;
    }

    public void setSpikeid(String spikeid) {
        this.spikeid = spikeid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
