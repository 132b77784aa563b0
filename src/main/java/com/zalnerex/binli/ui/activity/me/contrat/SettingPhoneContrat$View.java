package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BaseView;

public interface SettingPhoneContrat$View
  extends DBaseContract$BaseView
{
  /**
   * The presenter passes only "success" to both setters; failures use showException.
   */
  public abstract void setShoutData(String string);
  
  public abstract void setSubmitPhoneData(String string);
}
