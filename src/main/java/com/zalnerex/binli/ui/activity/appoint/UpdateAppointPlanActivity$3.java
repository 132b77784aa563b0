package com.zalnerex.binli.ui.activity.appoint;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.bean.appoint.LookAppointPlanBean;
import com.zalnerex.binli.bean.appoint.LookAppointPlanBean.DetailBean;
import com.zalnerex.binli.bean.appoint.LookAppointPlanBean.DetailBean.CustomPlanBean;
import com.zalnerex.binli.bean.appoint.LookAppointPlanBean.DetailBean.CustomPlanBean.SaleProjectBean;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of the appointment detail GET. It fills every form field and both project lists from the
 * response.
 */
class UpdateAppointPlanActivity$3 extends StringCallback {
    final UpdateAppointPlanActivity this$0;

    UpdateAppointPlanActivity$3(UpdateAppointPlanActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // As with optInt elsewhere, a missing "status" is read as 0 and treated as success.
            if (jsonObject.optInt("status") == 0) {
                if (this.this$0.dialogLoading != null) {
                    this.this$0.dialogLoading.dismiss();
                }
                LookAppointPlanBean data = new Gson().fromJson(response.body(), LookAppointPlanBean.class);
                LookAppointPlanBean.DetailBean mDetailBean = data.detail;
                final LookAppointPlanBean.DetailBean.CustomPlanBean mCustomPlanBean = mDetailBean.custom_plan;
                // The employee id and appointment time saved here are the ones selectAllTime
                // requires. The customer id is sent back on save.
                this.this$0.mEmployee_id = mDetailBean.employee.id;
                this.this$0.mCustomer_id = mDetailBean.customer.id;
                this.this$0.update_appoint_plan_tv_employee_name.setText(data.detail.employee.name);
                ImageUtil.getInstance().showImage(this.this$0, mDetailBean.customer.avatar,
                        this.this$0.update_appoint_plan_iv_header_icon);
                this.this$0.update_appoint_plan_tv_customer_name.setText(mDetailBean.customer.name);
                this.this$0.update_appoint_plan_tv_phone.setText(mDetailBean.customer.last_mod_time + "护理");
                this.this$0.mAppoint_time = mDetailBean.appointment_begin_time;
                this.this$0.update_appoint_plan_tv_select_time.setText(mDetailBean.appointment_begin_time);
                // The duration is stored as separate hours and minutes strings for saving. It is
                // displayed as total minutes, for example 2 h 30 min shows 150.
                this.this$0.mAllHouseTime = mDetailBean.project_need_hours + "";
                this.this$0.mAllMinsTime = mDetailBean.project_need_minutes + "";
                this.this$0.update_appoint_plan_tv_select_min.setText(((mDetailBean.project_need_hours * 60) + mDetailBean.project_need_minutes) + "");
                this.this$0.update_appoint_plan_et_shentiwenti.setText(mCustomPlanBean.customer_question);
                this.this$0.update_appoint_plan_et_hulijieguo.setText(mCustomPlanBean.want_result);
                this.this$0.update_appoint_plan_et_hulizhongdian.setText(mCustomPlanBean.serve_point);
                this.this$0.update_appoint_plan_et_yindaozhongdian.setText(mCustomPlanBean.talk_guide_content);
                this.this$0.update_appoint_plan_et_fanyuyuezhongdian.setText(mCustomPlanBean.talk_after_content);
                // The stored amount is in hundredths and shown as whole units with integer
                // division, for example 1250 shows 12.
                this.this$0.update_appoint_plan_et_yuqiyeji.setText((mCustomPlanBean.sale_count / 100)+"");
                this.this$0.update_appoint_plan_et_xiaoshouwenti.setText(mCustomPlanBean.result_cause);
                this.this$0.update_appoint_plan_et_xiaoshouyuanyin.setText(mCustomPlanBean.result_reason);
                this.this$0.update_appoint_plan_et_xiaoshoufangfa.setText(mCustomPlanBean.result_solve);
                this.this$0.update_appoint_plan_et_xiaoshoutuijian.setText(mCustomPlanBean.projects_reco);
                // Both lists are refilled in place because the adapters hold these same list
                // objects.
                this.this$0.mYuYuexiangmuData.clear();
                this.this$0.mYuYuexiangmuData.addAll(mDetailBean.appointment_project);
                this.this$0.mYuYuexiangmuDataAdapter.notifyDataSetChanged();
                this.this$0.mXiaoShouxiangmuData.clear();
                if (mCustomPlanBean.sale_project != null) {
                    for (int i = 0; i < mCustomPlanBean.sale_project.size(); i++) {
                        LookAppointPlanBean.DetailBean.CustomPlanBean.SaleProjectBean beanXiaoShou = mCustomPlanBean.sale_project.get(i);
                        // Converts each sales project into the template bean type used by the
                        // sales adapter and the template screen. type is set to "".
                        MyAddProjectTemplateBean.TemplateFileBean mTemplateFileBean = new MyAddProjectTemplateBean.TemplateFileBean();
                        mTemplateFileBean.id = beanXiaoShou.id;
                        mTemplateFileBean.project_name = beanXiaoShou.project_name;
                        mTemplateFileBean.project_times = beanXiaoShou.project_times;
                        mTemplateFileBean.project_cost = beanXiaoShou.project_cost;
                        mTemplateFileBean.show_project_cost = beanXiaoShou.show_project_cost;
                        mTemplateFileBean.shengyuNum = beanXiaoShou.shengyuNum;
                        mTemplateFileBean.type = "";
                        mTemplateFileBean.tempShengYuXiangMu = beanXiaoShou.tempShengYuXiangMu;
                        this.this$0.mXiaoShouxiangmuData.add(mTemplateFileBean);
                    }
                }
                // The bean sent to the template screen now shares the list object the adapter
                // displays.
                this.this$0.mXiaoShouXiangMuBean.mTemplateFileBeanList = this.this$0.mXiaoShouxiangmuData;
                this.this$0.mXiaoShouxiangmuDataAdapter.notifyDataSetChanged();
                return;
            }
            if (this.this$0.dialogLoading != null) {
                this.this$0.dialogLoading.dismiss();
            }
            ToastUtil.showShortToast(jsonObject.optString("detail"));
        } catch (JSONException e) {
            if (this.this$0.dialogLoading != null) {
                this.this$0.dialogLoading.dismiss();
            }
            ToastUtil.showShortToast("解析异常");
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (this.this$0.dialogLoading != null) {
            this.this$0.dialogLoading.dismiss();
        }
        ToastUtil.showShortToast("网络异常：" + response.code());
    }
}
