/*
 * Maps one page of application messages: a status code, a total count, and next and previous
 * fields around a list of ResultsBean entries. Each entry carries a message's text, sender
 * details, reply state, timestamps and lists of images and videos.
 */
package com.zalnerex.binli.newui.mbean;

import com.zalnerex.binli.bean.VideoListBean;

import java.util.List;

/**
 * 说明:
 * 科室申请信息
 */
public class ApplyShopNewsBean {

    public int status;
    public int count;
    public String next;
    /**
     * Typed Object rather than String, so any JSON value, including null, can bind here.
     */
    public Object previous;
    public List<ResultsBean> results;

    /**
     * One message entry, with the integer is_read flag below as its only field beyond the shape of
     * ShopNewsContentBean.ResultsBean.
     */
    public static class ResultsBean {

        public String id;
        public int msg_type;
        public int msg_type_second;
        public String content;
        public String message;
        public String user;
        public String nick;
        public String avatar;
        public String shop;
        public boolean reply;
        public String create_time;
        public String title;
        public String reply_content;
        public String last_mod_time;
        public String absolute_url;
        public String target_id;
        public List<String> image_list;
        public List<VideoListBean> video_list;
        //判断是否已读
        public int is_read;

    }
}
