package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface FeedBackContrat$Presenter
  extends DBaseContract$BasePresenter<FeedBackContrat$View>
{
  /**
   * data is posted as the content form field.
   */
  public abstract void getFeedBackData(String url, String data);
}
