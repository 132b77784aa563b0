/*
 * Carries a message's title, content, images and videos as one plain holder.
 */
package com.zalnerex.binli.bean;

import java.util.List;

public class MsgShowBean {

    public String title;
    public String content;
    public List<VideoListBean> video_list;
    public List<String> image_list;

}
