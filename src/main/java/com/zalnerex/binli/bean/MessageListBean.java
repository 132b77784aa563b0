/*
 * Maps a paged message list: a top-level status, plus a detail holding count, next and previous
 * fields and the page's results. Each result carries its text, its image and video lists and its
 * sender fields.
 */
package com.zalnerex.binli.bean;

import java.util.List;

public class MessageListBean {

    public DetailBean detail;
    public int status;

    public static class DetailBean {

        public int count;
        public String next;
        /**
         * Typed as Object, so whatever value fills it stays untyped and callers must check or cast
         * it.
         */
        public Object previous;
        public int status;
        public List<ResultsBean> results;

        public static class ResultsBean {

            public String absolute_url;
            public String create_time;
            public String id;
            public String last_mod_time;
            public String message;
            public int msg_type;
            public int msg_type_second;
            public String nick;
            public boolean reply;
            public String reply_content;
            public String shop;
            public String target_id;
            public String title;
            public String user;
            public String avatar;
            public String content;
            public List<String> image_list;
            public List<VideoListBean> video_list;
        }
    }
}
