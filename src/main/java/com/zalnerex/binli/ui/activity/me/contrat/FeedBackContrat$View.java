package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BaseView;

public interface FeedBackContrat$View
  extends DBaseContract$BaseView
{
  /**
   * FeedBackPresenter passes only "success"; failures go to showException or showError.
   */
  public abstract void setFeedBackData(String string);
}
