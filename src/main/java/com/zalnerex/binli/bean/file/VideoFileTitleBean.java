package com.zalnerex.binli.bean.file;

/** A first-level category tab of the video and audio libraries; selectFlag marks the chosen one. */
public class VideoFileTitleBean {
    public String name;
    public boolean selectFlag;
}
