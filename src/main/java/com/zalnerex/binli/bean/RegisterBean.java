package com.zalnerex.binli.bean;

/**
 * Reply of POST account/api/register and account/api/find/pwd: status and a message.
 */
public class RegisterBean {

	private int status;
	private String detail;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
