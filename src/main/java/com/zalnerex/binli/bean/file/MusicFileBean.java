package com.zalnerex.binli.bean.file;

import java.util.List;

/** An audio library page (MusicFileAdapter keeps one of its items). */
public class MusicFileBean {

    public int status;
    public DetailBean detail;

    public static class DetailBean {
        public int count;
        public String next;
        public List<ResultsBean> results;

        public static class ResultsBean extends FileTwoHomeBean1 {
        }
    }
}
