/*
 * Holds an item's id, name, times and cost as strings; not Serializable.
 */
package com.zalnerex.binli.bean.customer;

public class TemplateFileTwoBean {

    public String id;
    public String project_name;
    public String project_times;
    public String project_cost;

}
