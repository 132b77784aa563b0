/*
 * Tracks one key's last accepted time: check returns false and records the time once over 1000 ms
 * have passed, else true without recording, so calls at 5000, 5600 and 6100 ms give false, true,
 * false.
 */
package com.zalnerex.binli.utils.anti;

import java.util.Calendar;

public class OneClick {
    private static final int CLICK_DELAY_TIME = 1000;
    private String methodName;
    private long lastClickTime = 0;

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public boolean check() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }


    public String getMethodName() {
        return methodName;
    }
}
