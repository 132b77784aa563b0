/*
 * Carries one log entry with the same field set as ReportStoreReport: money and service figures,
 * plan and report text, review and selection flags, an image URL and a list of per-person remarks.
 * Every accessor reads or writes one field directly with no checks, so values remain as the caller
 * supplied them. Its remarks list reuses ReportStoreReport.MsgRecordBean, which ties the two
 * classes together: changing that nested class changes what this one holds.
 */
package com.zalnerex.binli.bean.work.report;

import java.io.Serializable;
import java.util.List;

public class ReportWorkReport implements Serializable {//工作日志

    private String create_time;
    private String employee;
    /**
     * fact_money, serve_count and plan_money default to 0 and accept any int, negatives included.
     */
    private int fact_money;
    private String id;
    private String plan;
    private String report;
    private boolean report_is_check;//员工有没有对日志进行点评
    private boolean report_msg_check;//登录人有没有对该日志进行点评
    private int serve_count;
    private String title;
    private String work;
    /**
     * check, plan_is_check and plan_msg_check default to false and change only through their
     * setters. None is derived from msg_record or the report flags.
     */
    private boolean check;
    private boolean plan_is_check;
    private boolean plan_msg_check;
    private int plan_money;
    /**
     * Elements are ReportStoreReport.MsgRecordBean, not the MsgRecordBean nested below. The two
     * share field names but are distinct types, so a list of one cannot be assigned where the
     * other is declared. The List field also serializes only when the assigned implementation is
     * serializable.
     */
    private List<ReportStoreReport.MsgRecordBean> msg_record;
    /**
     * Null until setImage_url runs; the text is stored as given with no URL check.
     */
    private String image_url;


    public String getCreate_time() {
        return create_time;
    }

    public String getEmployee() {
        return employee;
    }

    public int getFact_money() {
        return fact_money;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPlan() {
        return plan;
    }

    public String getReport() {
        return report;
    }

    public int getServe_count() {
        return serve_count;
    }

    public String getTitle() {
        return title;
    }

    public String getWork() {
        return work;
    }

    public boolean isReport_is_check() {
        return report_is_check;
    }

    public boolean isReport_msg_check() {
        return report_msg_check;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isPlan_is_check() {
        return plan_is_check;
    }

    public boolean isPlan_msg_check() {
        return plan_msg_check;
    }

    public int getPlan_money() {
        return plan_money;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object. It is null until
     * setMsg_record runs.
     */
    public List<ReportStoreReport.MsgRecordBean> getMsg_record() {
        return msg_record;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setFact_money(int fact_money) {
        this.fact_money = fact_money;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setReport_is_check(boolean report_is_check) {
        this.report_is_check = report_is_check;
    }

    public void setReport_msg_check(boolean report_msg_check) {
        this.report_msg_check = report_msg_check;
    }

    public void setServe_count(int serve_count) {
        this.serve_count = serve_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setPlan_is_check(boolean plan_is_check) {
        this.plan_is_check = plan_is_check;
    }

    public void setPlan_msg_check(boolean plan_msg_check) {
        this.plan_msg_check = plan_msg_check;
    }

    public void setPlan_money(int plan_money) {
        this.plan_money = plan_money;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setMsg_record(List<ReportStoreReport.MsgRecordBean> msg_record) {
        this.msg_record = msg_record;
    }


    /**
     * A separate Serializable type with the same fields as ReportStoreReport.MsgRecordBean. Its
     * Strings start null and its flags false, and each accessor reads or writes one field
     * directly.
     */
    public static class MsgRecordBean implements Serializable {

        private boolean plan_check_per;//判断该员工是不是对计划评论过
        private boolean report_check_per;//判断该员工是不是对点评过
        private String name;
        private String position;
        private String plan_msg;
        private String plan_time;
        private String report_msg;
        private String report_time;


        public boolean isPlan_check_per() {
            return plan_check_per;
        }

        public String getName() {
            return name;
        }

        public boolean isReport_check_per() {
            return report_check_per;
        }

        public String getPlan_msg() {
            return plan_msg;
        }

        public String getPlan_time() {
            return plan_time;
        }

        public String getPosition() {
            return position;
        }

        public String getReport_msg() {
            return report_msg;
        }

        public String getReport_time() {
            return report_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlan_check_per(boolean plan_check_per) {
            this.plan_check_per = plan_check_per;
        }

        public void setPlan_msg(String plan_msg) {
            this.plan_msg = plan_msg;
        }

        public void setPlan_time(String plan_time) {
            this.plan_time = plan_time;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setReport_check_per(boolean report_check_per) {
            this.report_check_per = report_check_per;
        }

        public void setReport_msg(String report_msg) {
            this.report_msg = report_msg;
        }

        public void setReport_time(String report_time) {
            this.report_time = report_time;
        }
    }
}
