/*
 * Pairs the profile-edit view with its presenter: the presenter's two calls fetch the current
 * profile and submit a changed image, real name and nick, and the view receives either the parsed
 * detail or the returned user info.
 */
package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.bean.me.AlterInfoBean;
import com.zalnerex.binli.newui.base.DBaseContract;

/**
 * Holds the nested View and Presenter types of this contract.
 */
public interface AlterInfoContrat {
    interface View extends DBaseContract.BaseView {
        public abstract void setSlterInfoData(AlterInfoBean.DetailBean detailBean);

        public abstract void setSubmitAlterInfoa(UserInfo info);
    }

    interface Presenter extends DBaseContract.BasePresenter<View> {
        public abstract void getSlterInfoData(String url);

        public abstract void getSubmitAlterInfoData(String url, String image, String real_name, String nick);
    }
}
