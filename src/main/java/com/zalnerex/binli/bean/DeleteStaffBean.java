package com.zalnerex.binli.bean;

/**
 * Reply of POST shop/api/employee/delete: status, and detail "success" when the staff were removed.
 */
public class DeleteStaffBean extends ShortMsgBean {
}
