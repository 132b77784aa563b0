package com.zalnerex.binli.bean.appoint;

public class CustomPlanBean {
    /**
     * talk_guide_content": "谈单要点", "serve_point": "服务要点", "customer_question": "顾客摸底问题",
     * "result_cause": "结果原因", "result_reason": "结果计划", "result_solve": "结果解决方案",
     * "sale_count": 2, "sale_project": "出单项目", "projects_reco": "项目推荐", "want_result": "想要的结果"
     */

    public String talk_guide_content;
    public String serve_point;
    public String customer_question;
    public String result_cause;
    public String result_reason;
    public String result_solve;
    /**
     * A String here but an int in the nested plans of LookAppointPlanBean and
     * AddTemlpateFileCheckBean, so values don't copy across unchanged.
     */
    public String sale_count;
    public String sale_project;
    public String projects_reco;
    public String want_result;
    public String talk_after_content;

}
