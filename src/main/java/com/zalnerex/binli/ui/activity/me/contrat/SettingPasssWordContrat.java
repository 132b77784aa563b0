package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract;

/**
 * Holds the nested View and Presenter types of this contract.
 */
public interface SettingPasssWordContrat {
    interface View extends DBaseContract.BaseView {
        /**
         * The presenter passes only "success"; failures go to showException or showError.
         */
        public abstract void setPasswordData(String data);
    }

    interface Presenter extends DBaseContract.BasePresenter<View> {
        /**
         * data is posted as the password form field.
         */
        public abstract void getPasswordData(String url, String data);
    }
}
