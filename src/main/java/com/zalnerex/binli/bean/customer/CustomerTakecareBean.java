/*
 * Holds one care record with getters and setters. The two amount getters divide the stored value
 * by 100 using integer division, while the matching setters store their argument as is. So the
 * sample sales_count 99 reads back as 0, and passing a getter's result straight to its setter
 * shrinks the stored value a hundredfold.
 */
package com.zalnerex.binli.bean.customer;

public class CustomerTakecareBean {
    /**
     * begin_takecare_time : 2017-10-12 00:00:00
     * sales_count : 99
     * id : 1
     * is_first : 是
     * cash_performance : 33
     * next_takecare_time : 2017-10-19 00:00:00
     * end_takecare_time : 2017-10-19 00:00:00
     */

    public String employee_nick;
    public String begin_takecare_time;
    public String end_takecare_time;
    /**
     * Raw stored amount; the field is public, so reading it directly skips the division that
     * getCash_performance applies.
     */
    public int cash_performance;
    public String id;
    public String is_first;
    public String next_takecare_time;

    /**
     * Raw stored count; a direct field read skips the division by 100 that getSales_count applies.
     */
    public int sales_count;

    public String getEmployee_nick() {
        return employee_nick;
    }

    public String getBegin_takecare_time() {
        return begin_takecare_time;
    }

    /**
     * Integer division truncates toward zero: 99 gives 0, 250 gives 2 and -150 gives -1.
     */
    public int getSales_count() {
        return sales_count / 100;
    }

    public String getId() {
        return id;
    }

    public String getIs_first() {
        return is_first;
    }

    /**
     * Same truncating division as getSales_count: the sample 33 gives 0, and 1234 gives 12.
     */
    public int getCash_performance() {
        return cash_performance / 100;
    }

    public String getNext_takecare_time() {
        return next_takecare_time;
    }

    public String getEnd_takecare_time() {
        return end_takecare_time;
    }

    public void setEmployee_nick(String employee_nick) {
        this.employee_nick = employee_nick;
    }

    public void setBegin_takecare_time(String begin_takecare_time) {
        this.begin_takecare_time = begin_takecare_time;
    }

    /**
     * Stores the raw value; no multiplication balances the getter's division, so
     * setSales_count(getSales_count()) turns 250 into 2.
     */
    public void setSales_count(int sales_count) {
        this.sales_count = sales_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEnd_takecare_time(String end_takecare_time) {
        this.end_takecare_time = end_takecare_time;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    /**
     * Stores the raw value as given; a later getCash_performance call returns it divided by 100.
     */
    public void setCash_performance(int cash_performance) {
        this.cash_performance = cash_performance;
    }

    public void setNext_takecare_time(String next_takecare_time) {
        this.next_takecare_time = next_takecare_time;
    }
}
