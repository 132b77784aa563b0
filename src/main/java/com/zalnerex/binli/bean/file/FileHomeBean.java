/*
 * Maps the learning home reply onto public fields: one list per section, with every item sharing
 * the fields declared once in ItemBean.
 */
package com.zalnerex.binli.bean.file;

import java.util.List;

/**
 * Reply of GET web/return/main/data: the four sections of the learning home.
 */
public class FileHomeBean {

    public int status;
    public int count;
    public String next;
    public DetailBean detail;

    public static class DetailBean {

        public List<TodayUpdateBean> today_update;
        public List<VidioBean> vidio;
        public List<MusicBean> music;
        public List<FileBean> file;

        /** The fields every item of a section carries. */
        public static class ItemBean {

            public String id;
            public String title;
            public String image;
            public String file_url;
            public String play_time;
            public String type;
            public String desc;
            public String teacher;
            public String teacher_type;
            public int views_count;
        }

        /**
         * The four subclasses add nothing; they only give each section its own element type. None
         * of them is Serializable, unlike FileTwoHomeBean1, which has the same fields.
         */
        public static class TodayUpdateBean extends ItemBean {
        }

        public static class VidioBean extends ItemBean {
        }

        public static class MusicBean extends ItemBean {
        }

        /**
         * This nested FileBean is a different class from the top-level FileBean in this package,
         * which refers to it by its full nested name.
         */
        public static class FileBean extends ItemBean {
        }
    }
}
