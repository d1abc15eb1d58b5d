/*
 * Holds a place as a name, an address text, and latitude and longitude doubles, and nests
 * LocateInfo with the same four fields. The two types are unrelated, so no conversion exists
 * between them and values must be copied field by field.
 */
package com.lannevan.soft.beans;

public class LocateSelectBean {

    private String address;
    /**
     * Stored as given with no range check; an unset coordinate reads 0.0, which cannot be told
     * apart from a real 0.0.
     */
    private double latitude;
    private double longitude;
    private String name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Static and separate from the outer class, so a LocateInfo cannot be assigned where a
     * LocateSelectBean is expected.
     */
    public static class LocateInfo {

        private String address;
        private double latitude;
        private double longitude;
        private String name;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
