/*
 * A place whose coordinates, name, address and favourite flag are set only through its
 * constructors. The two shorter constructors chain to the full one and fill in defaults.
 */
package com.bratedor.customer.models;

public class Location extends BaseModel {

    private double latitude;
    private double longitude;
    private String name;
    private String address;
    private boolean favourite;

    /**
     * With only a name, the name doubles as the address. For example, (1.0, 2.0, "Home") gives
     * name and address "Home" and favourite false.
     */
    public Location(double latitude, double longitude, String name) {
        this(latitude, longitude, name, name);
    }

    public Location(double latitude, double longitude, String name, String address) {
        this(latitude, longitude, name, address, false);
    }

    public Location(double latitude, double longitude, String name, String address, boolean favourite) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        this.favourite = favourite;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isFavourite() {
        return favourite;
    }
}
