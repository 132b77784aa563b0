/*
 * Carries a title and a count, both held as strings.
 */
package com.zalnerex.binli.bean.customer;

public class CustomerDetailFragmentEventBean {

    /**
     * title : 顾客信息
     * count : 0
     */

    public String title;
    public String count;


}
