package com.zalnerex.binli.ui.activity.employee.presenter;

import io.reactivex.functions.Consumer;

/**
 * Runs on request failure, or when $1 throws while parsing. It hides loading first.
 */
class EmployeeManagerPresenter$2 implements Consumer<Throwable> {
    final EmployeeManagerPresenter presenter;

    EmployeeManagerPresenter$2(EmployeeManagerPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideLoading();
        presenter.view.showError();
    }
}
