// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the members the app calls.
package com.baidu.location;

/**
 * One location result: a type code, and the position and city when the type is a fix.
 */
public class BDLocation {

    /** A fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be made (no signal yet). */
    public static final int TypeCriteriaException = 62;

    private int mLocType = TypeCriteriaException;
    private double mLatitude;
    private double mLongitude;
    private String mCity;

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }
}
