/*
 * Plain bean for a latitude, longitude and address. The address has no setter, so code outside the
 * class can only read it.
 */
package com.lornevia.financial.account;

/**
 * Last known location of the device, as decimal strings.
 */
public class LocationInfo {

    private String latitude;
    private String longitude;
    private String address;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }
}
