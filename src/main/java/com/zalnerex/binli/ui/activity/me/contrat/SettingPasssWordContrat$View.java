package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BaseView;

public interface SettingPasssWordContrat$View
  extends DBaseContract$BaseView
{
  /**
   * The presenter passes only "success"; failures go to showException or showError.
   */
  public abstract void setPasswordData(String data);
}
