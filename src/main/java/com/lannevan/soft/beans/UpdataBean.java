/*
 * Holds three strings: oldversion, url and version.
 */
package com.lannevan.soft.beans;

public class UpdataBean {

    private String oldversion;
    private String url;
    /**
     * version and oldversion are plain strings; nothing here compares or parses them, so any
     * ordering check is up to the caller.
     */
    private String version;

    public String getOldversion() {
        return oldversion;
    }

    public void setOldversion(String oldversion) {
        this.oldversion = oldversion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
