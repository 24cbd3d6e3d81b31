/*
 * Holds the three lists returned by requestAllProviceCityArea. City and Area entries point to
 * their parent through parentId, and a list is null if the response leaves it out.
 */
package com.dordedor.jyw91.mem.business.basedata;

import java.util.List;

/**
 * 省市县基础数据（启动时获取并存入本地数据库）
 */
public class BaseAreaBean {

    private List<Provice> province;

    private List<City> city;

    private List<Area> area;

    public List<Provice> getProvince() {
        return province;
    }

    public void setProvince(List<Provice> province) {
        this.province = province;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public List<Area> getArea() {
        return area;
    }

    public void setArea(List<Area> area) {
        this.area = area;
    }
}
