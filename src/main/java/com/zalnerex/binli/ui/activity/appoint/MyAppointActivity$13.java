/*
 * Orders BeautAppointBean records by ascending tsortTime, parsing both strings to Date with
 * DateUtil on every comparison.
 */
package com.zalnerex.binli.ui.activity.appoint;

import com.zalnerex.binli.bean.appoint.BeautAppointBean;
import com.zalnerex.binli.utils.DateUtil;

import java.util.Comparator;
import java.util.Date;

    class MyAppointActivity$13 implements Comparator<BeautAppointBean> {
        final MyAppointActivity activity;

        MyAppointActivity$13(MyAppointActivity activity) {
            this.activity = activity;
        }

        @Override
        public int compare(BeautAppointBean first, BeautAppointBean second) {
            Date firstTime = DateUtil.parseStringtoDate(first.tsortTime);
            Date secondTime = DateUtil.parseStringtoDate(second.tsortTime);
            // For 09:00 against 10:00, after is false and before is true, giving -1, so the
            // earlier entry sorts first. Equal times give 0.
            return firstTime.after(secondTime)?1:(firstTime.before(secondTime)?-1:0);
        }
    }
