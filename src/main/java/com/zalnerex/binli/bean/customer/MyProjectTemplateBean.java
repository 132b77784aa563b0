package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

/**
 * The projects ticked on a shop-template screen.
 */
public class MyProjectTemplateBean implements Serializable {

    public List<ProjectTemplateBean.DetailBean> detail;
}
