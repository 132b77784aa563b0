package com.zalnerex.binli.ui.activity.me.presenter;

import io.reactivex.functions.Consumer;

class SettingPhonePresenter$4
  implements Consumer<Throwable>
{
  final SettingPhonePresenter presenter;
  
  SettingPhonePresenter$4(SettingPhonePresenter presenter)
  {
    this.presenter = presenter;
  }
  
  public void accept(Throwable throwable)
  {
    // Also reached when the success handler throws.
    this.presenter.view.showError();
  }
}
