package com.zalnerex.binli.adapter.work;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.ui.activity.BuildShopActivity;

/**
 * Opens BuildShopActivity. onResume reloads the list when the user comes back.
 */
class AddWorkEmployeeActivity$1 implements View.OnClickListener {
    final AddWorkEmployeeActivity activity;

    AddWorkEmployeeActivity$1(AddWorkEmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The build screen opens only when fastClick() returns true.
        if(this.activity.fastClick()) {
            Intent intent = new Intent(this.activity, BuildShopActivity.class);
            this.activity.startActivity(intent);
        }

    }
}
