package com.zalnerex.binli.ui.activity.employee.presenter;

import io.reactivex.functions.Consumer;

/**
 * Shop rename failure, including parse errors thrown in $3: hides loading, then shows the generic
 * error.
 */
class UpdateShopAndGroupNamePresenter$4 implements Consumer<Throwable> {
    final UpdateShopAndGroupNamePresenter presenter;

    UpdateShopAndGroupNamePresenter$4(UpdateShopAndGroupNamePresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideLoading();
        presenter.view.showError();
    }
}
