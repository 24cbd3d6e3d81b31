/*
 * Holds a destination's latitude and longitude as nullable Double values, either of which stays
 * null until it is set.
 */
package com.dordedor.jyw91.mem.map;

/**
 * H5传来的目的地经纬度
 */
public class H5MapLocationBean {

    private Double latitude;

    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
