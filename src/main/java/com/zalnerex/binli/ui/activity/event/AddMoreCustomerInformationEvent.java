/*
 * Carries a list of AddMoreInformationBean.DetailBean items as one object; the constructor and
 * setter keep the list reference itself, so later changes to that list show through getMessage.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.AddMoreInformationBean;

import java.util.ArrayList;

public class AddMoreCustomerInformationEvent {
    private ArrayList<AddMoreInformationBean.DetailBean> message;

    public AddMoreCustomerInformationEvent(ArrayList<AddMoreInformationBean.DetailBean> message) {
        this.message = message;
    }

    public ArrayList<AddMoreInformationBean.DetailBean> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<AddMoreInformationBean.DetailBean> message) {
        this.message = message;
    }
}
