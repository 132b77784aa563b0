/*
 * Wraps a status and a detail object whose results list holds entries with ids, dates and usage
 * counts; none of these types is Serializable.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class RecentTemplateBean {

    public int status;
    public DetailBean detail;

    public static class DetailBean {

        public int count;
        public String next;
        public String previous;
        public List<ResultsBean> results;
        public int status;

        public static class ResultsBean {

            public String id;
            public String project_id;
            public String customer;
            public String project_name;
            public String target_date;
            /**
             * left_times and use_times are separate ints, both defaulting to 0, and nothing here
             * keeps them consistent with each other.
             */
            public int left_times;
            public int use_times;
            public String takecare_record;
            public String create_time;
        }
    }
}
