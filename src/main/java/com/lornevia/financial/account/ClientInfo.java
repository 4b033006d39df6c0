/*
 * Holds install and device facts in a plain bean filled through setters. toString serializes the
 * bean with Gson, so logging or concatenating the object prints every non-null field, including
 * the nested location. Several fields can only be set, not read back, except through that JSON.
 */
package com.lornevia.financial.account;

import com.google.gson.Gson;

/**
 * Facts about this install and device, kept by AppPrefs (stored as JSON) and sent at login.
 */
public class ClientInfo {

    private String deviceId;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String mac;
    private String ip;
    private String os;
    private String osVersion;
    /**
     * Written by Gson as a nested JSON object. Under default Gson settings it is left out entirely
     * when null.
     */
    private LocationInfo locationInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    @Override
    public String toString() {
        // A fresh Gson with default settings is made on each call. Field names become the JSON
        // keys, and null fields are omitted.
        return new Gson().toJson(this);
    }
}
