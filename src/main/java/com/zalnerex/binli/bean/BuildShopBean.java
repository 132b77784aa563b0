/*
 * Maps the create-shop reply onto private fields with accessors: a status and the new shop's
 * details.
 */
package com.zalnerex.binli.bean;

/**
 * Reply of POST shop/api/create: the shop just created.
 */
public class BuildShopBean {

	private int status;
	private DetailBean detail;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public DetailBean getDetail() {
		return detail;
	}

	public void setDetail(DetailBean detail) {
		this.detail = detail;
	}

	/**
	 * Has the same fields as ColleCreateBean.DetailBean but is not Serializable, so it cannot be
	 * put into an Intent as a Serializable extra. Only id and title have setters; the other fields
	 * are read-only once parsed.
	 */
	public static class DetailBean {

		private String id;
		private String title;
		private String image_url;
		private int employee_count;
		private String content;
		private String address;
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

		public int getEmployee_count() {
			return employee_count;
		}

		public String getContent() {
			return content;
		}

		public String getAddress() {
			return address;
		}

		public int getPriority() {
			return priority;
		}
	}
}
