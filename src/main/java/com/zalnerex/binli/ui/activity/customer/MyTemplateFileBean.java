/*
 * Serializable holder of three text fields, each starting as an empty string.
 */
package com.zalnerex.binli.ui.activity.customer;

import java.io.Serializable;

/**
 * 自定制模版填充类
 */

public class MyTemplateFileBean  implements Serializable{
    String firstText="";
    String secondText="";
    String thirdText="";
}
