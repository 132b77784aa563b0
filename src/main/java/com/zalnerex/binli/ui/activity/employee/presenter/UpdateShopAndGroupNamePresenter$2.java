package com.zalnerex.binli.ui.activity.employee.presenter;

import io.reactivex.functions.Consumer;

/**
 * Group rename failure, including parse errors thrown in $1: hides loading, then shows the generic
 * error.
 */
class UpdateShopAndGroupNamePresenter$2 implements Consumer<Throwable> {
    final UpdateShopAndGroupNamePresenter presenter;

    UpdateShopAndGroupNamePresenter$2(UpdateShopAndGroupNamePresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideLoading();
        presenter.view.showError();
    }
}
