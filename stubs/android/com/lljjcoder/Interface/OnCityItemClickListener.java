/*
 * Stand-in for citypickerview (com.lljjcoder.Interface.OnCityItemClickListener): what a
 * CityPickerView reports. Written from this app's callers only (BasicInformationActivity).
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {

    /** The picked province, city and district (the district is null where the city has none). */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    /** The picker was closed without a pick. */
    void onCancel();
}
