package com.zalnerex.binli.bean.file;

import java.util.List;

/**
 * Reply of GET web/new/return/music/more/data/{first}/{second}: one page of the audio library
 * (count, the absolute next page URL or null, the items).
 */
public class MusicContentBean {

    public int status;
    public DetailBean detail;

    public static class DetailBean {
        public int count;
        public String next;
        public List<ResultsBean> results;

        /** One audio: the learning item fields, so a row is handed to the player as it is. */
        public static class ResultsBean extends FileTwoHomeBean1 {
        }
    }
}
