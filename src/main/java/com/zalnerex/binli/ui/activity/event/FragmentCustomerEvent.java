package com.zalnerex.binli.ui.activity.event;

/**
 * Posted by the customer-list fragments after a page loads: the total count (or "xiangmuyujing" for the project-warning tab); CustomerFragment shows it.
 */
public class FragmentCustomerEvent {
    private String message;

    public FragmentCustomerEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
