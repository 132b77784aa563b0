/*
 * Copies the from, plan_id, report_id and flag string extras from a ReportPlanOrTotalActivity's
 * launching intent into its matching fields when ARouter injects into it.
 */
package com.zalnerex.binli.ui.activity.report.other;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReportPlanOrTotalActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a ReportPlanOrTotalActivity. Any extra that is absent leaves
    // its field null.
    ReportPlanOrTotalActivity substitute = (ReportPlanOrTotalActivity)target;
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.planIdExtra = substitute.getIntent().getStringExtra("plan_id");
    substitute.reportIdExtra = substitute.getIntent().getStringExtra("report_id");
    substitute.flag = substitute.getIntent().getStringExtra("flag");
  }
}
