package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface SettingPasssWordContrat$Presenter
  extends DBaseContract$BasePresenter<SettingPasssWordContrat$View>
{
  /**
   * data is posted as the password form field.
   */
  public abstract void getPasswordData(String url, String data);
}
