/*
 * Reports whether an action should be skipped as a repeat. Each key, the object's toString or, for
 * null, a method name from the stack trace, gets one OneClick held in a LimitQueue built with 20.
 */
package com.zalnerex.binli.utils.anti;

public class AntiShake {

    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);

    public static boolean check(Object activityOrFragment) {
        String key;
        if (activityOrFragment == null) {
            key = Thread.currentThread().getStackTrace()[2].getMethodName();
        } else {
            key = activityOrFragment.toString();
        }

        for (OneClick oneClick : queue.getArrayList()) {
            if (oneClick.getMethodName().equals(key)) {
                return oneClick.check();
            }
        }

        OneClick oneClick = new OneClick(key);
        queue.offer(oneClick);
        return oneClick.check();
    }
}
