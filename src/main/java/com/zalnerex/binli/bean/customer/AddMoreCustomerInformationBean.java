/*
 * Holds a titled entry with an id, a mark (sample "add") and a list of content strings, each
 * wrapped in an AddShowBean.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class AddMoreCustomerInformationBean {

    /**
     * id : 1
     * mark : add
     * addShowBean : [{"content":"aa"}]
     */

    public String title;
    public String id;
    public String mark;
    public List<AddShowBean> addShowBean;

    public static class AddShowBean {

        /**
         * content : aa
         */

        public String content;

    }
}
