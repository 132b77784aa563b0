/*
 * Wraps one ArrayList of strings, null until assigned; the class is not Serializable.
 */
package com.zalnerex.binli.bean.customer;

import java.util.ArrayList;

public class MyAddMoreTemplateBean {


    public ArrayList<String> mdata;
}
