/*
 * Stand-in for citypickerview (com.lljjcoder.bean.DistrictBean): a district (区/县) within a city, as a CityPickerView hands
 * it to OnCityItemClickListener.onSelected. Written from this app's callers only.
 */
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
