/*
 * Holds a vacation record as five public strings (beautId, vacation start, vacation end, a
 * temporary time and an id), with no parsing or validation.
 */
package com.zalnerex.binli.bean.appoint;

public class AppointTempVacationBean {

    /**
     * beautId : 3
     * endVacationTime : 2017-11-14 23:59
     * startVacation : 2017-11-12 23:59
     * tempVacationTime : 2017-10-11 23:59
     * vacationId : 1:
     */

    public String beautId;
    public String endVacationTime;
    public String startVacation;
    public String tempVacationTime;
    public String vacationId;
}
