package com.zalnerex.binli.workbench;

import binli.server.AppDriver;
import binli.server.AppointApi;
import binli.server.CareApi;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the app wrote before a test: care records (kept by CareApi) and bookings (kept by AppointApi). */
final class Records {
    private Records() {}

    /** A care record of shop 1 on a day: sale and the services' cost in cents, one service project done `times` times. */
    static CareApi.Record care(AppDriver d, int employee, int customer, LocalDate day, long sale, long use, int times) {
        return care(d, 1, employee, customer, day, sale, use, times);
    }

    static CareApi.Record care(AppDriver d, int shop, int employee, int customer, LocalDate day, long sale, long use, int times) {
        CareApi.Record r = new CareApi.Record();
        List<CareApi.Record> all = CareApi.of(d.server).d.records;
        r.id = 500 + all.size();
        r.is_first = "0";
        r.shop = shop;
        r.employee = employee;
        r.customer = customer;
        r.begin_takecare_time = day + " 10:00:00";
        r.end_takecare_time = day + " 11:00:00";
        r.create_time = day + "T11:00:00";
        r.sales_count = (int) sale;
        r.cash_performance = (int) use;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", "1");
        p.put("project_name", "面部补水");
        p.put("project_cost", String.valueOf(use / Math.max(1, times)));
        p.put("project_times", String.valueOf(times));
        r.service_project = new ArrayList<>(List.of(p));
        r.before_project = new ArrayList<>();
        r.sale_project = new ArrayList<>();
        r.give_project = new ArrayList<>();
        r.appointment_project = new ArrayList<>();
        all.add(r);
        return r;
    }

    /** A booking of a customer with an employee of shop 1 at 10:00 on a day. */
    static void booking(AppDriver d, int employee, int customer, LocalDate day) {
        AppointApi.of(d.server).book(customer, employee, day + " 10:00", 60);
    }
}
