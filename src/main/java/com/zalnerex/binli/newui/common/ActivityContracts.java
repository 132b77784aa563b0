/*
 * Holds two page route path strings, one for the book screen and one for the banner screen.
 */
package com.zalnerex.binli.newui.common;

/**
 * 说明:页面路由地址
 */
public class ActivityContracts {
    public static final String ACTIVITY_BOOK = "/book/BookActivity";
    public static final String ACTIVITY_BANNER = "/banner/BannerActivity";
}
