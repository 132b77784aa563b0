/*
 * Fills the activity's appoint_id, shop_id and type fields from the same-named string extras of
 * the Intent that started it. Each field becomes null when its extra is absent.
 */
package com.zalnerex.binli.ui.activity.appoint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LookApointPlanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a LookApointPlanActivity.
    LookApointPlanActivity substitute = (LookApointPlanActivity)target;
    substitute.appointId = substitute.getIntent().getStringExtra("appoint_id");
    substitute.shopId = substitute.getIntent().getStringExtra("shop_id");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
