package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET shop/project/template/{shopId}: the project templates of a shop.
 */
public class ProjectTemplateBean implements Serializable {

    public int status;
    public List<DetailBean> detail;

    public static class DetailBean implements Serializable {

        public int id;
        public String project_name;
        /** In cents. */
        public int project_cost;
        public int project_times;
        public int left_times;
        public String project_content;
        public String shop;
        public String remark;
        public String create_time;

        /** "1" not ticked, "2" ticked (not sent by the server). */
        public String isCheck = "1";

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }
    }
}
