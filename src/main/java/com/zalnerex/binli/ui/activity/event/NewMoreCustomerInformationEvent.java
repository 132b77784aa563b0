/*
 * Holds one MoreInformationBean as a typed message object, kept by reference and replaceable
 * through setMessage.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MoreInformationBean;

public class NewMoreCustomerInformationEvent {
    private MoreInformationBean message;
    /**
     * No null check is done here.
     */
    public NewMoreCustomerInformationEvent(MoreInformationBean message){
        this.message=message;
    }

    public MoreInformationBean getMessage() {
        return message;
    }

    public void setMessage(MoreInformationBean message) {
        this.message = message;
    }
}
