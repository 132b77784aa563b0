/*
 * Pairs the phone-change view with its presenter: one call contacts the server with a phone number
 * and a type, the other submits the phone with a code, and the view gets a result string for each.
 */
package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract;

/**
 * Holds the nested View and Presenter types of this contract.
 */
public interface SettingPhoneContrat {
    interface View extends DBaseContract.BaseView {
        public abstract void setShoutData(String string);

        public abstract void setSubmitPhoneData(String string);
    }

    interface Presenter extends DBaseContract.BasePresenter<View> {
        public abstract void getShoutData(String url, String data, String type);

        public abstract void getSubmitPhoneData(String url, String phone, String code);
    }
}
