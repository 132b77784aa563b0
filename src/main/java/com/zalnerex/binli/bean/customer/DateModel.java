/*
 * Holds one record as plain strings plus four lists of item objects, each read and written through
 * a getter and setter pair. Every scalar field is a String, including counts, costs and times, so
 * no parsing or range check happens here and unset fields read as null. The four item types are
 * non-static inner classes with the same four string fields. Each item instance is therefore tied
 * to an enclosing DateModel, and serializing an item also writes that enclosing record.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field here makes copies serialized before the change fail to read back,
 * and the same holds for each inner class separately.
 */
public class DateModel implements Serializable {

    /**
     * Fields are package-private and have no initializers, so code in the same package can bypass
     * the setters, and every field starts as null.
     */
    String create_time;
    String begin_takecare_time;
    String end_takecare_time;
    String customer;
    String employee_nick;
    String employee;
    /**
     * sales_count and project_cost are strings, not numbers: a value such as "3" must be parsed by
     * the caller, and a null or non-numeric value reaches the caller unchanged.
     */
    String sales_count;
    String project_cost;
    String next_takecare_time;
    String customer_feedback;
    String effect_result;
    String next_important;
    String remark;
    String misc_desc;
    String last_mod_time;
    String shop;
    String status;

    /**
     * The four list fields hold the inner item types declared below and stay null, not empty,
     * until their setter is called.
     */
    List<ServiceBean> service_project1;

    List<BeforeBean> before_project1;

    List<GiveBean> give_project1;

    List<SaleBean> sale_project1;


    /**
     * Getters return the stored reference itself and setters store the argument as given, with no
     * copy, trim or null check.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBegin_takecare_time() {
        return begin_takecare_time;
    }

    public void setBegin_takecare_time(String begin_takecare_time) {
        this.begin_takecare_time = begin_takecare_time;
    }

    public String getEnd_takecare_time() {
        return end_takecare_time;
    }

    public void setEnd_takecare_time(String end_takecare_time) {
        this.end_takecare_time = end_takecare_time;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getEmployee_nick() {
        return employee_nick;
    }

    public void setEmployee_nick(String employee_nick) {
        this.employee_nick = employee_nick;
    }

    public String getEmployee() {
        return employee;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public String getSales_count() {
        return sales_count;
    }

    public void setSales_count(String sales_count) {
        this.sales_count = sales_count;
    }


    public String getProject_cost() {
        return project_cost;
    }

    public void setProject_cost(String project_cost) {
        this.project_cost = project_cost;
    }


    public String getNext_takecare_time() {
        return next_takecare_time;
    }

    public void setNext_takecare_time(String next_takecare_time) {
        this.next_takecare_time = next_takecare_time;
    }

    public String getCustomer_feedback() {
        return customer_feedback;
    }

    public void setCustomer_feedback(String customer_feedback) {
        this.customer_feedback = customer_feedback;
    }

    public String getEffect_result() {
        return effect_result;
    }

    public void setEffect_result(String effect_result) {
        this.effect_result = effect_result;
    }

    public String getNext_important() {
        return next_important;
    }

    public void setNext_important(String next_important) {
        this.next_important = next_important;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMisc_desc() {
        return misc_desc;
    }

    public void setMisc_desc(String misc_desc) {
        this.misc_desc = misc_desc;
    }

    /**
     * The list itself is returned, so adding or removing items through it changes this record's
     * contents directly.
     */
    public List<ServiceBean> getService_project1() {
        return service_project1;
    }

    /**
     * Accepts null and any list implementation; because DateModel is Serializable, a list class
     * that is not serializable makes writing this record fail with NotSerializableException.
     */
    public void setService_project1(List<ServiceBean> service_project1) {
        this.service_project1 = service_project1;
    }

    public List<BeforeBean> getBefore_project1() {
        return before_project1;
    }

    public void setBefore_project1(List<BeforeBean> before_project1) {
        this.before_project1 = before_project1;
    }


    public List<GiveBean> getGive_project1() {
        return give_project1;
    }

    public void setGive_project1(List<GiveBean> give_project1) {
        this.give_project1 = give_project1;
    }

    public List<SaleBean> getSale_project1() {
        return sale_project1;
    }

    public void setSale_project1(List<SaleBean> sale_project1) {
        this.sale_project1 = sale_project1;
    }

    public String getLast_mod_time() {
        return last_mod_time;
    }

    public void setLast_mod_time(String last_mod_time) {
        this.last_mod_time = last_mod_time;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Inner, not static: an instance must be created from an existing record, as record.new
     * ServiceBean(), and it keeps a hidden reference to that record.
     */
    public class ServiceBean implements Serializable {
        String id;
        String project_name;
        /**
         * project_times is kept as a string like every other field here, so counting or comparing
         * times needs a parse first.
         */
        String project_times;
        /**
         * Each item's project_cost is independent of the record-level project_cost field; nothing
         * here sums the items into it.
         */
        String project_cost;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getProject_times() {
            return project_times;
        }

        public void setProject_times(String project_times) {
            this.project_times = project_times;
        }

        public String getProject_cost() {
            return project_cost;
        }

        public void setProject_cost(String project_cost) {
            this.project_cost = project_cost;
        }
    }

    /**
     * Same four string fields as ServiceBean but a separate type, so a ServiceBean list cannot be
     * assigned to before_project1 without copying each item.
     */
    public class BeforeBean implements Serializable {
        String id;
        String project_name;
        String project_times;
        String project_cost;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getProject_times() {
            return project_times;
        }

        public void setProject_times(String project_times) {
            this.project_times = project_times;
        }

        public String getProject_cost() {
            return project_cost;
        }

        public void setProject_cost(String project_cost) {
            this.project_cost = project_cost;
        }
    }

    /**
     * Also an inner class with the same four fields; its instances keep a reference to the
     * enclosing record like the other item types.
     */
    public class GiveBean implements Serializable {
        String id;
        String project_name;
        String project_times;
        String project_cost;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getProject_times() {
            return project_times;
        }

        public void setProject_times(String project_times) {
            this.project_times = project_times;
        }

        public String getProject_cost() {
            return project_cost;
        }

        public void setProject_cost(String project_cost) {
            this.project_cost = project_cost;
        }
    }

    /**
     * Last of the four item types, shaped and bound to its enclosing record exactly like the other
     * three.
     */
    public class SaleBean implements Serializable {
        String id;
        String project_name;
        String project_times;
        String project_cost;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getProject_times() {
            return project_times;
        }

        public void setProject_times(String project_times) {
            this.project_times = project_times;
        }

        public String getProject_cost() {
            return project_cost;
        }

        public void setProject_cost(String project_cost) {
            this.project_cost = project_cost;
        }
    }
}
