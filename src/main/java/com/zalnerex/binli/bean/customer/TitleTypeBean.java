/*
 * Wraps a status and a list of entries, each with select, title and time strings and a boolean
 * type flag that starts false.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class TitleTypeBean {

    public int status;
    public List<DetailBean> detail;

    public static class DetailBean {

        public String select;
        public String title;
        public String time;
        public boolean type;
    }
}
