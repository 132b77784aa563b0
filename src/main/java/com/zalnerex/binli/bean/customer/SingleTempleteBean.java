/*
 * Holds a status and a list of detail entries, each a title with a list of strings.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class SingleTempleteBean {

    public int status;
    public List<DetailBean> detail;

    public static class DetailBean {

        public String title;
        public List<String> content;
    }
}
