/*
 * Holds a status and a list of entries with name, shop, group and permission fields, where each
 * entry's group is a nested id and name pair.
 */
package com.zalnerex.binli.bean;

import java.io.Serializable;
import java.util.List;

public class ShopListBean implements Serializable {

    public int status;
    public List<DetailBean> detail;

    /**
     * Every nested type implements Serializable because serializing a ShopListBean walks into each
     * DetailBean and its GroupBelongBean. Any non-serializable one would make it throw.
     */
    public static class DetailBean implements Serializable {

        public GroupBelongBean group_belong;
        public String group_list;
        public String id;
        public String image_url;
        public String level_display;
        public String level_str;
        public String manage_str;
        public String name;
        public String nick;
        public String permission_display;
        public String pms_list;
        public int position;
        public String shop;
        public String shop_list;
        public String shop_title;

        public static class GroupBelongBean implements Serializable {

            public String id;
            public String name;
        }
    }
}
