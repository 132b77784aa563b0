package com.zalnerex.binli.bean.work.other;

import java.util.List;

/**
 * One section of the report home grid (/workbench/report/second/index): type "plan", "report" or
 * "view", and its entries (icon, text, period type, the plan or summary id, whether it is approved).
 */
public class ReportHomeOther {
    private String type;
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String text;
        private String image;
        private String type;
        private boolean check;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
