package com.zalnerex.binli.bean.customer;

import java.util.List;

/**
 * Reply of GET shopclient/customer/product/list/top: the title strip of the project-warning list.
 */
public class WranningFileBean {

    public int status;
    public List<DetailBean> detail;

    public static class DetailBean {

        public String title;
        public String index;
    }
}
