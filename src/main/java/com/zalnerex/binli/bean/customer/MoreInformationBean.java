/*
 * Nests three levels of lists: body_part_info entries hold tips, and each tip holds content
 * entries that pair a title and text with a select flag. Every list starts null and each flag
 * starts false.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

public class MoreInformationBean implements Serializable {

    public List<BodyPartInfoBean> body_part_info;

    public static class BodyPartInfoBean implements Serializable {

        public String id;
        public String mark;
        public String one_title;
        public String owner;
        public List<TipsBean> tips;

        public static class TipsBean implements Serializable {

            public String two_title;
            public List<ThereBean> content;

            public static class ThereBean implements Serializable {

                public String title;
                public String contentStr;
                public boolean select;
            }
        }
    }
}
