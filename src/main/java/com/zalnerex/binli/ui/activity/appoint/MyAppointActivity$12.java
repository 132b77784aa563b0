/*
 * Click listener for one DataInfoBean that closes mClickBeautDialog. It then uses the activity's
 * role and employee id to decide whether to open the day-plan writing screen through ARouter.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnerex.binli.bean.appoint.DataInfoBean;
import com.zalnerex.binli.utils.ToastUtil;

    class MyAppointActivity$12 implements View.OnClickListener {
        final MyAppointActivity activity;
        final DataInfoBean dataInfo;

        MyAppointActivity$12(MyAppointActivity activity, DataInfoBean dataInfo) {
            this.activity = activity;
            this.dataInfo = dataInfo;
        }

        @Override
        public void onClick(View view) {
            if(this.activity.mClickBeautDialog != null) {
                this.activity.mClickBeautDialog.dismiss();
            }

            // The role is checked first, so a "boss" only gets a toast even when the ids match.
            // Calling equals on the literal keeps a null mMyRole from throwing here.
            if("boss".equals(this.activity.mMyRole)) {
                ToastUtil.showShortToast("老板不需要编写");
            } else if(this.activity.mMyEmployeeId.equals(this.dataInfo.beautId)) {
                ARouter.getInstance().build("/report_plan/write").withString("index", "day_plan").navigation();
            } else {
                ToastUtil.showShortToast("亲,您只能点击自己的其他计划;");
            }

        }
    }
