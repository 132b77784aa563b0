package com.zalnerex.binli.bean.customer;

import java.util.List;

/**
 * Reply of GET appointment/list/work/time/{shopId}: the shop's time slots ("HH:mm").
 */
public class WorkTimeBean {

    public int status;
    public List<String> detail;
}
