package com.zalnerex.binli.ui.activity.me.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlterInfoActivity1_ViewBinding$3 extends DebouncingOnClickListener {
  final AlterInfoActivity1_ViewBinding binding;

  final AlterInfoActivity1 target;

  AlterInfoActivity1_ViewBinding$3(AlterInfoActivity1_ViewBinding binding,
      AlterInfoActivity1 target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onClick(p0);
  }
}
