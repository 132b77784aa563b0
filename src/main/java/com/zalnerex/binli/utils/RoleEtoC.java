/*
 * Translates between seven English role keys and their Chinese display labels, in both directions,
 * with an if-else chain in each method.
 */
package com.zalnerex.binli.utils;

import android.text.TextUtils;

public class RoleEtoC {

    public static String EToC(String name) {

        // Null or empty input returns "", and so does any key outside the seven, since s starts as
        // "".
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String s = "";
        if ("boss".equals(name)) {
            s = "老板";
        } else if ("manager".equals(name)) {
            s = "经理";
        } else if ("keeper".equals(name)) {
            s = "店长";
        } else if ("adviser".equals(name)) {
            s = "顾问";
        } else if ("beaut".equals(name)) {
            s = "美容师";
        } else if ("receptionist".equals(name)) {
            s = "前台";
        } else if ("conductor".equals(name)) {
            s = "总监";
        }
        return s;
    }

    /**
     * Unlike EToC this method is not static, so it needs an instance; for the seven known labels
     * it is the exact inverse of EToC.
     */
    public String CToE(String name) {
        String s = "";
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if ("老板".equals(name)) {
            s = "boss";
        } else if ("经理".equals(name)) {
            s = "manager";
        } else if ("店长".equals(name)) {
            s = "keeper";
        } else if ("顾问".equals(name)) {
            s = "adviser";
        } else if ("美容师".equals(name)) {
            s = "beaut";
        } else if ("前台".equals(name)) {
            s = "receptionist";
        } else if ("总监".equals(name)) {
            s = "conductor";
        }
        return s;
    }
}
