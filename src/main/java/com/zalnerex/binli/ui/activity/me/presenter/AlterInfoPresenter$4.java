package com.zalnerex.binli.ui.activity.me.presenter;

import io.reactivex.functions.Consumer;

class AlterInfoPresenter$4
  implements Consumer<Throwable>
{
  final AlterInfoPresenter presenter;
  
  AlterInfoPresenter$4(AlterInfoPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  public void accept(Throwable throwable)
  {
    // Hidden before the error is shown, to match showLoading in the submit call.
    this.presenter.view.hideLoading();
    this.presenter.view.showError();
  }
}
