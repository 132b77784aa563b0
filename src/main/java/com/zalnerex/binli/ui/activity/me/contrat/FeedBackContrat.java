package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract;

/**
 * Holds the nested View and Presenter types of this contract.
 */
public interface FeedBackContrat {
    interface View extends DBaseContract.BaseView {
        /**
         * FeedBackPresenter passes only "success"; failures go to showException or showError.
         */
        public abstract void setFeedBackData(String string);
    }

    interface Presenter extends DBaseContract.BasePresenter<View> {
        /**
         * data is posted as the content form field.
         */
        public abstract void getFeedBackData(String url, String data);
    }
}
