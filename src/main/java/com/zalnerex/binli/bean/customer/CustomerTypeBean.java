/*
 * Pairs a content label with a type code, both kept as strings.
 */
package com.zalnerex.binli.bean.customer;

public class CustomerTypeBean {

    /**
     * content : 电话回访
     * type : 4
     */

    public String content;
    public String type;

}
