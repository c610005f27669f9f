/*
 * Holds the three nested area lists and an optional load error, with a check that all three levels
 * hold data.
 */
package com.zaltenex.newclass.address.model;

import com.velrono.data.server.address.entity.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are package-private and start as empty lists, so a new instance reports no data until
 * the setters fill it.
 */
public class SystemAreaModel {
    List<AreaBean> provinces = new ArrayList<>(); //省
    List<List<AreaBean>> cities = new ArrayList<>();// 市
    List<List<List<AreaBean>>> counties = new ArrayList<>();//县

    Throwable error;

    public void setError(Throwable error) {
        this.error = error;
    }

    public List<List<AreaBean>> getCities() {
        return cities;
    }

    public List<AreaBean> getProvinces() {
        return provinces;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * Returns true only when all three lists are non-null and non-empty; one province with an
     * empty city list gives false, and a setter passing null is also treated as no data.
     */
    public boolean hasData() {
        return (provinces != null && provinces.size() > 0) &&
                (cities != null && cities.size() > 0) &&
                (counties != null && counties.size() > 0);
    }

    public List<List<List<AreaBean>>> getCounties() {
        return counties;
    }

    public void setCities(List<List<AreaBean>> cities) {
        this.cities = cities;
    }

    public void setProvinces(List<AreaBean> provinces) {
        this.provinces = provinces;
    }

    public void setCounties(List<List<List<AreaBean>>> counties) {
        this.counties = counties;
    }
}
