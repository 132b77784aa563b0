/*
 * Holds a status and a list of entries, each a two_title string with its list of content strings;
 * in the sample each list holds one string.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class AddMoreSingleTemplateBean {

    /**
     * status : 200
     * detail : [{"content":["l"],"two_title":"d"},{"content":["h"],"two_title":"h"},{"content":["b"],"two_title":"n"}]
     */

    public int status;
    public List<DetailBean> detail;

    public static class DetailBean {
        /**
         * content : ["l"]
         * two_title : d
         */

        public String two_title;
        public List<String> content;

    }
}
