/*
 * Maps the shop-list reply onto private fields with getters and setters: a status and a list of
 * shop rows. The row class has the same fields as the create-shop reply's detail. ColleagueModel
 * extends it, so a listed shop can be passed wherever a DetailBean is expected.
 */
package com.zalnerex.binli.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET shop/api/create: the shops of the signed-in user. A shop row (DetailBean) is handed
 * between the staff screens as the Intent extra "shop_data"/"shop_staff", so it is Serializable.
 */
public class ColleCreateBean implements Serializable {

	private int status;
	private List<DetailBean> detail;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<DetailBean> getDetail() {
		return detail;
	}

	public void setDetail(List<DetailBean> detail) {
		this.detail = detail;
	}

	/**
	 * Declares Serializable itself so a row can go into an Intent on its own; the outer class
	 * being Serializable does not cover this nested class.
	 */
	public static class DetailBean implements Serializable {

		private String id;
		private String title;
		private String image_url;
		private int employee_count;
		private String content;
		private String address;
		/**
		 * Kept as sent by the server; nothing in this class orders shops by it.
		 */
		private int priority;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		public int getEmployee_count() {
			return employee_count;
		}

		public void setEmployee_count(int employee_count) {
			this.employee_count = employee_count;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public int getPriority() {
			return priority;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}
	}
}
