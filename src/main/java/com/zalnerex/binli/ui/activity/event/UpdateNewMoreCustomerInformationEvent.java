/*
 * Holds one MoreInformationBean like NewMoreCustomerInformationEvent; the two differ only by
 * class, so each receiver gets its own message.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MoreInformationBean;

public class UpdateNewMoreCustomerInformationEvent {
    private MoreInformationBean message;
    /**
     * The bean is kept by reference and may be null.
     */
    public UpdateNewMoreCustomerInformationEvent(MoreInformationBean message){
        this.message=message;
    }

    public MoreInformationBean getMessage() {
        return message;
    }

    public void setMessage(MoreInformationBean message) {
        this.message = message;
    }
}
