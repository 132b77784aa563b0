package com.zalnerex.binli.bean.file;

import java.io.Serializable;

/**
 * One learning item (video, audio or PDF) as shown in the grids and handed to the player screens
 * ("pdf_data", "music_data", "video_data" extras), hence Serializable.
 */
public class FileTwoHomeBean1 implements Serializable {

    public String id;
    public String title;
    public String image;
    public String file_url;
    public String play_time;
    /** "vidio", "music" or "file". */
    public String type;
    public String desc;
    public String teacher;
    public String teacher_type;
    public int views_count;
}
