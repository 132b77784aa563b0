package com.zalnerex.binli.bean;

import java.io.Serializable;

/**
 * One employee of a shop as GET shop/api/update/{id} and the staff screens read it: the shop's id
 * and title, and the employee's id (AddEmployeeJobUpdateActivity gets the row as a Serializable
 * extra).
 */
public class EmployeeShowBean {

    public int status;
    public DetailBean detail;

    public static class DetailBean implements Serializable {
        public String id;
        public String shop;
        public String shop_title;
    }
}
