/*
 * Holds a time slot with employee and creation fields, and compares instances by start and end
 * time only.
 */
package com.zalnerex.binli.ui.activity.customer;

public class TempBean {
    public String startTime;
    public String endTime;
    public String employeeId;
    public String createTime;

    /**
     * Two beans are equal when startTime and endTime both match, whatever employeeId and
     * createTime hold. A null field throws inside, and the catch returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            try {
                if (obj instanceof TempBean) {
                    TempBean bean = (TempBean) obj;
                    if (bean.startTime.equals(this.startTime) && bean.endTime.equals(this.endTime)) {
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Adds the two time hashes so that equal beans hash equally. Both fields must be non-null, or
     * this throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return startTime.hashCode() + endTime.hashCode();
    }
}
