/*
 * Carries a list of AddMoreInformationBean.DetailBean items with the same shape as
 * AddMoreCustomerInformationEvent; a receiver tells the two apart only by class.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.AddMoreInformationBean;

import java.util.ArrayList;

public class UpDateMoreCustomerInformationEvent {
    private ArrayList<AddMoreInformationBean.DetailBean> message;

    /**
     * The list reference is kept, so later changes to it remain visible.
     */
    public UpDateMoreCustomerInformationEvent(ArrayList<AddMoreInformationBean.DetailBean> message) {
        this.message = message;
    }

    public ArrayList<AddMoreInformationBean.DetailBean> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<AddMoreInformationBean.DetailBean> message) {
        this.message = message;
    }
}
