/*
 * Describes one video entry with its ids, image and play URLs, size, duration and an hls flag.
 * MessageListBean and MsgReplyBean use it for their video_list entries.
 */
package com.zalnerex.binli.bean;

public class VideoListBean {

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
