/*
 * Pairs a city id with its city name. It can be built empty and filled by setters, or built whole
 * through the two-argument constructor.
 */
package com.dordedor.jyw91.mem.business.hospital;

/**
 * 优质医院热门城市
 */
public class BestHospitalArea {

    private Long cityId;

    private String cityName;

    public BestHospitalArea() {
    }

    /**
     * Stores both values as given, including null.
     */
    public BestHospitalArea(Long cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
