/*
 * Holds one row of a day-and-month listing as plain mutable fields, with a nested DataAllBean
 * grouping six more counters. Every getter returns its stored field and every setter overwrites
 * it, with no checks or derived values. Both classes implement Serializable but declare no
 * serialVersionUID, so the runtime derives one from each class's shape, and adding, removing or
 * retyping a field changes it.
 */
package com.zalnerex.binli.bean.work;

import java.io.Serializable;

//日报月报列表
public class DayAndMouthTable implements Serializable {

    /**
     * String fields stay null until their setters run. Nothing here parses or formats create_time
     * or target_date, so their text format is whatever the caller stores.
     */
    private String create_time;
    /**
     * Null until setData_all is called, so a reader must check for null before reading its
     * counters.
     */
    private DataAllBean data_all;
    private String id;
    private String shop;
    private String target_date;
    private String title;
    /**
     * The int counters start at 0 and accept any int, negatives included. No setter enforces a
     * range or ties these counts to the DataAllBean values.
     */
    private int wait_check_count;
    private int wait_commit_count;
    private int commit_count;
    private int work_type;
    /**
     * Held as an int, unlike the String date fields above, so comparing it with them needs a
     * conversion by the caller.
     */
    private int confirm_date;

    public int getCommit_count() {
        return commit_count;
    }

    public int getConfirm_date() {
        return confirm_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public DataAllBean getData_all() {
        return data_all;
    }

    public String getId() {
        return id;
    }

    public String getShop() {
        return shop;
    }

    public String getTarget_date() {
        return target_date;
    }

    public String getTitle() {
        return title;
    }

    public int getWait_check_count() {
        return wait_check_count;
    }

    public int getWait_commit_count() {
        return wait_commit_count;
    }

    public int getWork_type() {
        return work_type;
    }

    public void setCommit_count(int commit_count) {
        this.commit_count = commit_count;
    }

    public void setConfirm_date(int confirm_date) {
        this.confirm_date = confirm_date;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setData_all(DataAllBean data_all) {
        this.data_all = data_all;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setTarget_date(String target_date) {
        this.target_date = target_date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWait_check_count(int wait_check_count) {
        this.wait_check_count = wait_check_count;
    }

    public void setWait_commit_count(int wait_commit_count) {
        this.wait_commit_count = wait_commit_count;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    /**
     * Static nested, so it can be built without an outer instance. It must stay Serializable
     * because the outer class holds it as a field: a non-null data_all of a non-serializable type
     * would make serializing the outer object fail.
     */
    public static class DataAllBean  implements Serializable {

        /**
         * All six counters default to 0 and are independent; none is computed from another.
         */
        private int plan_has_sub;
        private int plan_wait_check;
        private int plan_wait_sub;
        private int report_has_sub;
        private int report_wait_check;
        private int report_wait_sub;

        public int getPlan_has_sub() {
            return plan_has_sub;
        }

        public int getPlan_wait_check() {
            return plan_wait_check;
        }

        public int getPlan_wait_sub() {
            return plan_wait_sub;
        }

        public int getReport_has_sub() {
            return report_has_sub;
        }

        public int getReport_wait_check() {
            return report_wait_check;
        }

        public int getReport_wait_sub() {
            return report_wait_sub;
        }

        public void setPlan_has_sub(int plan_has_sub) {
            this.plan_has_sub = plan_has_sub;
        }

        public void setPlan_wait_check(int plan_wait_check) {
            this.plan_wait_check = plan_wait_check;
        }

        public void setPlan_wait_sub(int plan_wait_sub) {
            this.plan_wait_sub = plan_wait_sub;
        }

        public void setReport_has_sub(int report_has_sub) {
            this.report_has_sub = report_has_sub;
        }

        public void setReport_wait_check(int report_wait_check) {
            this.report_wait_check = report_wait_check;
        }

        public void setReport_wait_sub(int report_wait_sub) {
            this.report_wait_sub = report_wait_sub;
        }
    }
}
