/*
 * Holds string constants shared across the app, including the two key names grouped under
 * ShowActivity.
 */
package com.zalnerex.binli.utils;

/**
 * 静态字段管理类
 */
public class Fields {

    //微信appid
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";


    public static class ShowActivity {
        public static final String CLASSNAME = "CLASSNAME";/*由外部传入*/
        public static final String ARGS = "ARGS";/*由外部传入*/
    }
}
