package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface SettingPhoneContrat$Presenter
  extends DBaseContract$BasePresenter<SettingPhoneContrat$View>
{
  /**
   * data is posted as the phone form field, type as the type field.
   */
  public abstract void getShoutData(String url, String data, String type);
  
  public abstract void getSubmitPhoneData(String url, String phone, String code);
}
