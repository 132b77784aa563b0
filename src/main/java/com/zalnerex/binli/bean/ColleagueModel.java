package com.zalnerex.binli.bean;

/**
 * One shop of GET shop/api/create as the colleague tab lists it (ColleagueFragment, ShopListAdapter1);
 * a tapped row is copied into a ColleCreateBean.DetailBean for the next screen.
 */
public class ColleagueModel extends ColleCreateBean.DetailBean {
}
