/*
 * Wraps a status and a detail object holding two lists, normal and other, of entries with an id,
 * mark, title and hide flag.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class TemplateBean {

    public int status;
    public DetailBean detail;

    public static class DetailBean {
        public List<NormalBean> normal;
        public List<OtherBean> other;

        public static class NormalBean {

            public int id;
            public String mark;
            public String title;
            public boolean hide;
        }

        /**
         * Same fields as NormalBean but a distinct type, so entries cannot move between lists
         * without copying.
         */
        public static class OtherBean {
            public int id;
            public String mark;
            public String title;
            public boolean hide;
        }
    }
}
