package com.zalnerex.binli.ui.activity.employee.presenter;

import io.reactivex.functions.Consumer;

/**
 * Handles request failures and parse exceptions from $1. It hides loading, then shows the generic
 * error.
 */
class EmployeeManagerGroupManagerPresenter$2 implements Consumer<Throwable> {
    final EmployeeManagerGroupManagerPresenter presenter;

    EmployeeManagerGroupManagerPresenter$2(EmployeeManagerGroupManagerPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideLoading();
        presenter.view.showError();
    }
}
