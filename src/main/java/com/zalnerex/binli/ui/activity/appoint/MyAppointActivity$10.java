/*
 * Closes the activity's mClickBeautDialog when it exists and does nothing else, so a click before
 * the dialog is built is harmless.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

    class MyAppointActivity$10 implements View.OnClickListener {
        final MyAppointActivity activity;

        MyAppointActivity$10(MyAppointActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if(this.activity.mClickBeautDialog != null) {
                this.activity.mClickBeautDialog.dismiss();
            }

        }
    }
