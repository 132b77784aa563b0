/*
 * Holds the base address string that network request paths are built on.
 */
package com.zalnerex.binli.newui.common;

/**
 * 说明:网络请求地址和其他基本常量
 */
public class Contacts {
    public static final String BASE_URL = "http://www.shop-api.example/";


}
