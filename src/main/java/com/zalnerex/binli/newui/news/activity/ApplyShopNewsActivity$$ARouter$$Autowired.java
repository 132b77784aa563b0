/*
 * Shows one category of in-app messages as a paged list, chosen by the int "type" extra that also
 * sets the screen title and the list address. A presenter loads each page and hands it back
 * through setApplyShopNewsData. The page's next address and total count then drive load-more until
 * every item is shown. Tapping an unread item first marks it read and continues only when the read
 * callback reports success. Each category then opens its own screen: report detail (after a second
 * presenter lookup), write-plan and web pages, or the employee and shop screens.
 */
package com.zalnerex.binli.newui.news.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyShopNewsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched on each injection, but the int field below is read straight from the intent.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplyShopNewsActivity substitute = (ApplyShopNewsActivity)target;
    substitute.newsType = substitute.getIntent().getIntExtra("type", substitute.newsType);
  }
}
