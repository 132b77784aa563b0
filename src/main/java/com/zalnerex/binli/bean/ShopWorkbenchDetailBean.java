/*
 * Holds seven int counters and performance figures, each with a plain getter and setter and no
 * other logic.
 */
package com.zalnerex.binli.bean;

import java.io.Serializable;

public class ShopWorkbenchDetailBean implements Serializable {

    /**
     * All seven fields are primitive int, so a field never set reads as 0 rather than null, and an
     * unset count cannot be told apart from a real zero.
     */
    private int num_project;//项目
    private int num_repent;//回头
    private int num_reservation;//预约
    private int num_server_c;//接待
    private int num_server_s;//服务
    /**
     * The perf_ fields are whole numbers too, so an amount with a fractional part cannot be stored
     * here.
     */
    private int perf_sale;//时卖
    private int perf_use;//时耗

    public int getNum_project() {
        return num_project;
    }

    public int getNum_repent() {
        return num_repent;
    }

    public int getNum_reservation() {
        return num_reservation;
    }

    public int getNum_server_c() {
        return num_server_c;
    }

    public int getNum_server_s() {
        return num_server_s;
    }

    public int getPerf_sale() {
        return perf_sale;
    }

    public int getPerf_use() {
        return perf_use;
    }

    public void setNum_project(int num_project) {
        this.num_project = num_project;
    }

    public void setNum_repent(int num_repent) {
        this.num_repent = num_repent;
    }

    public void setNum_reservation(int num_reservation) {
        this.num_reservation = num_reservation;
    }

    public void setNum_server_c(int num_server_c) {
        this.num_server_c = num_server_c;
    }

    public void setNum_server_s(int num_server_s) {
        this.num_server_s = num_server_s;
    }

    public void setPerf_sale(int perf_sale) {
        this.perf_sale = perf_sale;
    }

    public void setPerf_use(int perf_use) {
        this.perf_use = perf_use;
    }
}
