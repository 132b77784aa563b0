package com.zalnerex.binli.bean;

import com.zalnerex.binli.bean.other.FindAllGroupBean;

/**
 * The groups of a shop (only declared as a field of DesignatedShopActivity): same shape as the
 * reply of GET shop/api/group/all/list/{shop}.
 */
public class EmployeeGroupListBean extends FindAllGroupBean {
}
