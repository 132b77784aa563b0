/*
 * Stand-in for citypickerview (com.lljjcoder.bean.CityBean): a city within a province, as a CityPickerView hands
 * it to OnCityItemClickListener.onSelected. Written from this app's callers only.
 */
package com.lljjcoder.bean;

public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
