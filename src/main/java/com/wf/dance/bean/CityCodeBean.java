/*
 * Two-level region data: each province holds its list of cities, and each city carries a code.
 */
package com.wf.dance.bean;

import java.util.List;

/**
 * 省市列表（asset city.txt）。toString gives the name, which the city wheel shows.
 */
public class CityCodeBean {
    List<Province> cityList;

    public List<Province> getCityList() {
        return cityList;
    }

    public static class Province {
        String cityName;
        List<City> citySecond;

        public String getCityName() {
            return cityName;
        }

        public List<City> getCitySecond() {
            return citySecond;
        }

        @Override
        public String toString() {
            return cityName;
        }
    }

    /**
     * Second-level entry; only cities carry a code, so a completed selection resolves to a city's
     * code.
     */
    public static class City {
        String cityCode;
        String cityName;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        @Override
        public String toString() {
            return cityName;
        }
    }
}
