/*
 * Carries a title together with a shop id and shop name as three public strings, all null until
 * set.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;

public class FragmentCustomerBean implements Serializable {

    public String title;
    public String shopId;
    public String shopName;
}
