/*
 * Pairs a title with a name as two public strings, with no logic.
 */
package com.zalnerex.binli.bean.customer;

public class AddCustomerBean {

    public String title;
    public String name;

}
