package com.zalnerex.binli.ui.activity.me.activity;

import android.view.View;

class FeedBackActivity$1 implements View.OnClickListener {
  final FeedBackActivity activity;

  FeedBackActivity$1(FeedBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.submit();
  }
}
