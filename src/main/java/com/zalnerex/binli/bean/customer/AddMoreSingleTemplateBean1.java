/*
 * Holds a status and a list of DetailBean entries, each a two_title string with content strings.
 * TwoBean is a separate title-and-tag pair that none of the other fields here refer to.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class AddMoreSingleTemplateBean1 {


    /**
     * status : 200
     * detail : [{"two_title":["失眠"],"id":"429"},{"two_title":["孩儿埭"],"id":"430"},{"two_title":["都是嘎嘎"],"id":"431"}]
     */

    public int status;
    public List<DetailBean> detail;

    public static class DetailBean {
        /**
         * two_title : ["失眠"]
         * id : 429
         */

        public List<String> content;
        public String two_title;

    }

    public static class TwoBean {

        /**
         * tag : 1
         * title : 1
         */

        public String title;
        public String tag;

    }
}
