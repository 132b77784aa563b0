/*
 * Wraps a list of serializable item entries, null until assigned.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

public class MyAddProjectTemplateBean implements Serializable {


    public List<TemplateFileBean> mTemplateFileBeanList;


    public static class TemplateFileBean implements Serializable {
        public String id;
        /**
         * project_cost and show_project_cost are Integer, so they can be null and unboxing them
         * into an int throws NullPointerException; the int fields default to 0 instead.
         */
        public Integer project_cost;
        public String project_name;
        public int project_times;
        public int shengyuNum;
        public Integer show_project_cost;
        public int tempShengYuXiangMu;
        public String type;
    }
}
