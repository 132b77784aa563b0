/*
 * Fills the activity's appointment id, shop id and shop name from the string extras "appoint_id",
 * "shop_id" and "shop_name" of its launching Intent when inject is called. It also fetches a
 * SerializationService through ARouter first.
 */
package com.zalnerex.binli.ui.activity.appoint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateAppointActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateAppointActivity substitute = (UpdateAppointActivity)target;
    substitute.appointId = substitute.getIntent().getStringExtra("appoint_id");
    substitute.shopId = substitute.getIntent().getStringExtra("shop_id");
    substitute.shopName = substitute.getIntent().getStringExtra("shop_name");
  }
}
