/*
 * Describes one message together with its replies. Detail holds the message's own content, its
 * media lists and a set of boolean position flags, and reply_list holds one ReplyListBean per
 * reply. The video lists here use the top-level VideoListBean type from this package.
 */
package com.zalnerex.binli.bean;

import java.util.List;

public class MsgReplyBean {

    public DetailBean detail;
    public int status;


    public static class DetailBean {

        /**
         * Each of these booleans defaults to false, so a missing flag reads the same as an
         * explicit false.
         */
        public boolean boss;
        public String content;
        public String create_time;
        public String id;
        public String last_mod_time;
        public int msg_type;
        public boolean position_adviser;
        public boolean position_beaut;
        public boolean position_conductor;
        public boolean position_keeper;
        public boolean position_manager;
        public boolean position_receptionist;
        public boolean reply;
        public String shop;
        public String title;
        public String user;
        public List<String> image_list;
        public List<ReplyListBean> reply_list;
        public List<VideoListBean> video_list;
        /**
         * Each reply repeats the message-level media fields and adds nick and avatar.
         */
        public static class ReplyListBean {

            public String absolute_url;
            public String create_time;
            public String id;
            public String last_mod_time;
            public String message;
            public int msg_type;
            public boolean reply;
            public String reply_content;
            public String shop;
            public String title;
            public String user;
            public String nick;
            public String avatar;
            public String content;
            public List<String> image_list;
            public List<VideoListBean> video_list;

        }
    }
}
