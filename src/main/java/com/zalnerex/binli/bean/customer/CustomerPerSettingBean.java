/*
 * Holds a status and a settings detail made of two ints, time and birthday, plus a phone_right
 * boolean that reads false when unset.
 */
package com.zalnerex.binli.bean.customer;

public class CustomerPerSettingBean {

    /**
     * status : 200
     * detail : {"time":1,"birthday":0,"phone_right":true}
     */

    public int status;
    public DetailBean detail;

    public static class DetailBean {
        /**
         * time : 1
         * birthday : 0
         * phone_right : true
         */

        public int time;
        public int birthday;
        public boolean phone_right;
    }
}
