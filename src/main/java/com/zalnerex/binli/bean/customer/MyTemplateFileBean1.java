/*
 * Holds an item's id, name, times and cost as nullable strings.
 */
package com.zalnerex.binli.bean.customer;

public class MyTemplateFileBean1 {

    public String id;
    public String project_name;
    public String project_times;
    public String project_cost;

}
