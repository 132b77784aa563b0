/*
 * Pairs a name with a checkbox flag, which starts false for each new instance.
 */
package com.zalnerex.binli.bean;

public class SelectStaffBean {
    public boolean isCheckBox;
    public String name;
}
