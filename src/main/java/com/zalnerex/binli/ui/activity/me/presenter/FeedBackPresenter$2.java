package com.zalnerex.binli.ui.activity.me.presenter;

import io.reactivex.functions.Consumer;

class FeedBackPresenter$2
  implements Consumer<Throwable>
{
  final FeedBackPresenter presenter;
  
  FeedBackPresenter$2(FeedBackPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  public void accept(Throwable throwable)
  {
    // Hides the indicator started in getFeedBackData, then reports the error.
    this.presenter.view.hideLoading();
    this.presenter.view.showError();
  }
}
