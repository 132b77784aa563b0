/*
 * Click handler that closes mAddWaitServiceDialog if present and opens AddTemplateFileActivity for
 * one grid cell. The intent carries the cell's shop id, shop name, customer id and appointment id,
 * read from the bean at click time.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;
import com.zalnerex.binli.ui.activity.customer.AddTemplateFileActivity;

class MyAppointActivity$29 implements View.OnClickListener {
    final MyAppointActivity activity;
    final MyAppointBean appointBean;

    MyAppointActivity$29(MyAppointActivity activity, MyAppointBean myAppointBean) {
        this.activity = activity;
        this.appointBean = myAppointBean;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.mAddWaitServiceDialog != null) {
            this.activity.mAddWaitServiceDialog.dismiss();
        }
        Intent in = new Intent(this.activity, AddTemplateFileActivity.class);
        in.putExtra("shop_id", this.appointBean.shopId);
        in.putExtra("shop_name", this.appointBean.shopName);
        in.putExtra("customer_id", this.appointBean.customerId);
        in.putExtra("appoint_id", this.appointBean.appointment_id);
        // Unlike the other extras, "from" is the fixed string "MyAppointActivity" and is not taken
        // from the bean.
        in.putExtra("from", "MyAppointActivity");
        this.activity.startActivity(in);
    }
}
