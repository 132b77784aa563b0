/*
 * Has the same three-level shape as MoreInformationBean, but each tip's content is a plain list of
 * strings rather than entries carrying a select flag. Every list starts null until assigned.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

public class UpLoadMoreInformationBean implements Serializable {

    public List<BodyPartInfoBean> body_part_info;

    public static class BodyPartInfoBean implements Serializable {

        public String id;
        public String mark;
        public String one_title;
        public String owner;
        public List<TipsBean> tips;

        public static class TipsBean implements Serializable {

            public String two_title;
            public List<String> content;
        }
    }
}
