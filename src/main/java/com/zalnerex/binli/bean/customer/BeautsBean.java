/*
 * Models a staff list response: a status plus entries carrying identity, shop, position, group and
 * permission data. Several list-like values arrive as plain strings and are never split here:
 * shop_list, group_list and pms_list hold bracketed text, and manage_str is comma-separated.
 * Callers must parse these strings themselves before using the ids.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class BeautsBean {

    /**
     * status : 200
     * detail : [{"id":"48","level_str":"经理","shop":10,
     * "image_url":"http://shop.example/notmpic/defaultnotpic.png","position":3,
     * "shop_list":"[]","group_belong":{"id":"73"},"manage_str":"4,3,7",
     * "group_list":"['8','73']","pms_list":"['16']","level_display":"经理",
     * "permission_display":"前台,服务中心/前台"}]
     */

    public int status;
    public List<DetailBean> detail;

    public static class DetailBean {
        /**
         * id : 48
         * level_str : 经理
         * shop : 10
         * image_url : http://shop.example/notmpic/defaultnotpic.png
         * position : 3
         * shop_list : []
         * group_belong : {"id":"73"}
         * manage_str : 4,3,7
         * group_list : ['8','73']
         * pms_list : ['16']
         * level_display : 经理
         * permission_display : 前台,服务中心/前台
         */

        public String id;
        public String name;
        public String nick;
        public String level_str;
        public String shop;
        public String shop_title;
        public String image_url;
        /**
         * Primitive int, so a missing position reads 0.
         */
        public int position;
        /**
         * Bracketed text such as "[]" kept as a String, not a List, so it must be parsed before
         * use.
         */
        public String shop_list;
        public GroupBelongBean group_belong;
        /**
         * Comma-separated ids; the sample "4,3,7" splits on commas into the three values 4, 3 and
         * 7.
         */
        public String manage_str;
        /**
         * Text in bracket-and-quote form, such as ['8','73']; it is a String, not a parsed list.
         */
        public String group_list;
        public String pms_list;
        public String level_display;
        public String permission_display;

        /**
         * In the sample the group carries only an id, so name stays null unless set.
         */
        public static class GroupBelongBean {
            /**
             * id : 73
             */

            public String id;
            public String name;
        }
    }
}
