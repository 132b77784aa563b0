/*
 * Status code plus a list of video entries with title, play time, category, shelve flag,
 * description, and video and PDF file URLs.
 */
package com.zalnerex.binli.bean.newwork;

import java.util.List;

public class WorkVideoContentBean {
	
	public int status;
	public List<DetailBean> detail;

	public static class DetailBean {
		
		public int id;
		public String title;
		public String play_time;
		public String firstdemocategory;
		public boolean shelve;
		public String desc;
		public String video_file_url;
		public String pdf_file_url;
		public int video_label_secend;
	}
	
}
