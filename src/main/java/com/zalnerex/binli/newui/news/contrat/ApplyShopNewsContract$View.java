package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.bean.ReplyTotalBean;
import com.zalnerex.binli.newui.base.DBaseContract$BaseView;
import com.zalnerex.binli.newui.mbean.ApplyShopNewsBean;

public interface ApplyShopNewsContract$View extends DBaseContract$BaseView {
    /**
     * setIsRead receives a plain String, not a parsed bean.
     */
    void setApplyShopNewsData(ApplyShopNewsBean result);

    void setIsRead(String result);

    void setPlanOrTotalId(ReplyTotalBean result);
}
