package com.zalnerex.binli.bean.customer;

import java.util.List;

/**
 * Request body for updating the marks of a customer's "more information" entries.
 */
public class UpdateMoreInfoRequestBean {

    public List<UpdateMoreInfoRequestTwoBean> list;

    public static class UpdateMoreInfoRequestTwoBean {

        public String id;
        public String mark;
    }
}
