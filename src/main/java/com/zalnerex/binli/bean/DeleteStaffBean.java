package com.zalnerex.binli.bean;

/** Reply of POST shop/api/employee/delete: status 0 and detail "success". */
public class DeleteStaffBean {

    private int status;
    private String detail;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }
}
