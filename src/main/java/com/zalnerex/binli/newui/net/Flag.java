/*
 * Holds the app's version name as a single public string constant.
 */
package com.zalnerex.binli.newui.net;

public class Flag {
    public static final String version_name = "2.3.6.2";
}
