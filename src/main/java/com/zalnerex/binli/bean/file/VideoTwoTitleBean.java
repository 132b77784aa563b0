package com.zalnerex.binli.bean.file;

import java.util.List;

/** Reply of GET web/dispaly/secend/label: the second-level labels of one category. */
public class VideoTwoTitleBean {

    public int status;
    public List<DetailBean> detail;

    public static class DetailBean {
        public String id;
        public String label_name;
        /** Client side: the label picked in the popup. */
        public boolean selectTag;
    }
}
