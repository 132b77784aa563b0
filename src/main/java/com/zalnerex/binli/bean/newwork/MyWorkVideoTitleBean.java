/*
 * Video title entry; sFlag is a boxed Boolean and starts null.
 */
package com.zalnerex.binli.bean.newwork;

public class MyWorkVideoTitleBean {
	public String title;//普通视频标题
	public Boolean sFlag;
	public String id;//视频id
}
