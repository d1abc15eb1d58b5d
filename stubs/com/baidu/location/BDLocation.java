// Stand-in for the Baidu location SDK's BDLocation: one position fix.
package com.baidu.location;

/**
 * Holds one fix whose latitude, longitude and direction are set once in the constructor.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationNetworkFail = 68;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude, longitude;
    private final float direction;

    public BDLocation(double latitude, double longitude, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The device stand-in only gives GPS fixes. */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public float getDirection() {
        return direction;
    }
}
