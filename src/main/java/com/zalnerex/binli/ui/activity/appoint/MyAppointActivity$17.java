/*
 * Calls cancel, not dismiss, on mAddNoApponitStartDialog when it exists, so any cancel listener
 * set on that dialog also runs. A null dialog is ignored.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

    class MyAppointActivity$17 implements View.OnClickListener {
        final MyAppointActivity activity;

        MyAppointActivity$17(MyAppointActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if(this.activity.mAddNoApponitStartDialog != null) {
                this.activity.mAddNoApponitStartDialog.cancel();
            }

        }
    }
