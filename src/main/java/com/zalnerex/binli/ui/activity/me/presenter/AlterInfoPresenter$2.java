package com.zalnerex.binli.ui.activity.me.presenter;

import io.reactivex.functions.Consumer;

class AlterInfoPresenter$2
  implements Consumer<Throwable>
{
  final AlterInfoPresenter presenter;
  
  AlterInfoPresenter$2(AlterInfoPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  /**
   * Reached on request failure and when the success handler throws.
   */
  public void accept(Throwable throwable)
  {
    this.presenter.view.showError();
  }
}
