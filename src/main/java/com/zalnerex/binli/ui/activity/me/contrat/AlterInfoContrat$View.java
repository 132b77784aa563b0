package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.bean.me.AlterInfoBean$DetailBean;
import com.zalnerex.binli.newui.base.DBaseContract$BaseView;

public interface AlterInfoContrat$View
  extends DBaseContract$BaseView
{
  /**
   * Called only after a status 0 reply, with the detail part of the parsed bean.
   */
  public abstract void setSlterInfoData(AlterInfoBean$DetailBean detailBean);
  
  /**
   * Receives the user built from the reply's detail object after a successful submit.
   */
  public abstract void setSubmitAlterInfoa(UserInfo info);
}
