package com.zalnerex.binli.ui.activity.customer;

import android.view.View;

class CustomerAddTemplateFileActivity$1 implements View.OnClickListener {
    final CustomerAddTemplateFileActivity activity;

    CustomerAddTemplateFileActivity$1(CustomerAddTemplateFileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.clickBaoCun();
    }
}
