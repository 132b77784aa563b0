package com.zalnerex.binli.ui.activity.me.presenter;

import io.reactivex.functions.Consumer;

class SettingPasssWordPresenter$2
  implements Consumer<Throwable>
{
  final SettingPasssWordPresenter presenter;
  
  SettingPasssWordPresenter$2(SettingPasssWordPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  public void accept(Throwable throwable)
  {
    // Also reached when the success handler throws.
    this.presenter.view.showError();
  }
}
