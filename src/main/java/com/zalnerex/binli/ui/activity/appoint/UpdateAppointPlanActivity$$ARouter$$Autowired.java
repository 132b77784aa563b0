/*
 * Copies the appoint_id, shop_id and type string extras from the launching Intent into the
 * same-named fields of UpdateAppointPlanActivity when ARouter injection runs on it.
 */
package com.zalnerex.binli.ui.activity.appoint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateAppointPlanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is any other object.
    UpdateAppointPlanActivity substitute = (UpdateAppointPlanActivity)target;
    // A missing extra leaves the field null, since getStringExtra returns null for an absent key.
    substitute.appointId = substitute.getIntent().getStringExtra("appoint_id");
    substitute.shopId = substitute.getIntent().getStringExtra("shop_id");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
