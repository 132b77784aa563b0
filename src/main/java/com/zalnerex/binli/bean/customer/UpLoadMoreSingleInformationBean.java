package com.zalnerex.binli.bean.customer;

import java.util.List;

/**
 * Request body of one "more information" template of a customer: its titles and the chosen contents.
 */
public class UpLoadMoreSingleInformationBean {

    public String id;
    public String mark;
    public String one_title;
    public String owner;
    public List<TipsBean> tips;

    public static class TipsBean {

        public String two_title;
        public List<String> content;
    }
}
