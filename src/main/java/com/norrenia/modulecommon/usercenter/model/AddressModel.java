/*
 * Immutable address snapshot: a text address plus latitude and longitude. The constructor sets all
 * three, and no setters exist.
 */
package com.norrenia.modulecommon.usercenter.model;

/**
 * The last located address.
 */
public class AddressModel {
    private String address;
    private double latitude;
    private double longitude;

    public AddressModel(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
