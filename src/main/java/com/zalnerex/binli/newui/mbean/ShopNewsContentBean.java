/*
 * Maps one page of message content: status, count, next and previous fields around a results list.
 * Its list elements come from MessageListBean's detail type.
 */
package com.zalnerex.binli.newui.mbean;

import com.zalnerex.binli.bean.MessageListBean;
import com.zalnerex.binli.bean.VideoListBean;

import java.util.List;

public class ShopNewsContentBean {

    public int status;
    public int count;
    public String next;
    public Object previous;
    /**
     * The element type is MessageListBean.DetailBean.ResultsBean, not the ResultsBean nested
     * below.
     */
    public List<MessageListBean.DetailBean.ResultsBean> results;

    /**
     * Matches ApplyShopNewsBean.ResultsBean field for field except that it has no is_read flag.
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
    }
}
