/*
 * Stand-in for citypickerview (com.lljjcoder.bean.ProvinceBean): a province (or a municipality such as 北京市), as a CityPickerView hands
 * it to OnCityItemClickListener.onSelected. Written from this app's callers only.
 */
package com.lljjcoder.bean;

public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
