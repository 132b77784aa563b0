/*
 * Describes a single message reply as one flat detail object plus a status code.
 */
package com.zalnerex.binli.bean;

import java.util.List;

public class MsgReplyBean1 {

    public DetailBean detail;
    public int status;


    public static class DetailBean {

        public String absolute_url;
        public String avatar;
        public String content;
        public String create_time;
        public String id;
        public String last_mod_time;
        public String message;
        public int msg_type;
        public String nick;
        public boolean reply;
        public String reply_content;
        public String shop;
        public String title;
        public String user;
        public List<String> image_list;
        /**
         * Declared as List<?>, so elements come back untyped; the nested VideoListBean below is
         * not tied to this list.
         */
        public List<?> video_list;
    }

    /**
     * Inside this class the simple name VideoListBean resolves to this nested class, not the
     * same-named top-level class in the package, although both declare the same fields.
     */
    public static class VideoListBean {

        public String create_time;
        public int duration;
        public boolean hls;
        public String id;
        public String image;
        public String image_url;
        public String key;
        public String last_mod_time;
        public String msg;
        public String play_url;
        public String shop;
        public int size;
        public String title;
    }
}
