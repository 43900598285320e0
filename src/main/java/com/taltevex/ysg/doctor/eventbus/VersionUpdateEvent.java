package com.taltevex.ysg.doctor.eventbus;

/**
 * Result of a version check, posted sticky so MineFragment can draw its update dot whenever it
 * registers: the download url, the installed version name and whether the server has a newer one.
 */
public class VersionUpdateEvent {
    public String url;
    public String currentVersion;
    public boolean isUpdate;

    public VersionUpdateEvent(String url, String currentVersion, boolean isUpdate) {
        this.url = url;
        this.currentVersion = currentVersion;
        this.isUpdate = isUpdate;
    }
}
