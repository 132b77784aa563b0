/*
 * Declares a view-presenter contract: the presenter is asked for file data by a tid, and the view
 * accepts an ApplyShopNewsBean.
 */
package com.zalnerex.binli.ui.fragment.contract;

import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.newui.mbean.ApplyShopNewsBean;

public interface FileContract {

    interface View extends DBaseContract.BaseView {

        void setFileData(ApplyShopNewsBean result);

    }

    interface Presenter extends DBaseContract.BasePresenter<View> {

        void getFileData(String tid);

    }
}
