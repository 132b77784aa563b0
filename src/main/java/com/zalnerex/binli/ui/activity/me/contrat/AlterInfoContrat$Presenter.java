package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface AlterInfoContrat$Presenter
  extends DBaseContract$BasePresenter<AlterInfoContrat$View>
{
  /**
   * Fetches the current info; the reply reaches the view through setSlterInfoData.
   */
  public abstract void getSlterInfoData(String url);
  
  /**
   * image, real_name and nick are posted unchanged as the matching form fields.
   */
  public abstract void getSubmitAlterInfoData(String url, String image, String real_name, String nick);
}
