/*
 * Binds the views of AlterInfoActivity1's layout to the activity's fields and sends clicks on
 * three rows (head, nick, real) to the activity's single onClick method. The constructor looks up
 * each required view under a root view, casts it to the field's type and stores it on the target.
 * The three clickable rows are also kept in private fields so that unbind can detach their
 * listeners. unbind works once: it clears the target reference first, so a second call throws, and
 * only then nulls every view field and removes the listeners.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;

public class AlterInfoActivity1_ViewBinding implements Unbinder {
  private AlterInfoActivity1 target;

  /**
   * The clickable rows are held here as well as on the target, because unbind nulls the target's
   * fields before it detaches the listeners.
   */
  private View llAlterInfoHeadClick;
  private View llMeInfoNickClick;
  private View llMeInfoRealClick;

  @UiThread
  public AlterInfoActivity1_ViewBinding(AlterInfoActivity1 target) {
    // The window's decor view is the search root, so every bound id must be somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterInfoActivity1_ViewBinding(final AlterInfoActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method for that error. The found view is then cast for the field and reused for the
    // listener, so each clickable row is looked up only once.
    view = Utils.findRequiredView(source, R.id.ll_alter_info_head, "field 'll_alter_info_head' and method 'onClick'");
    target.ll_alter_info_head = Utils.castView(view, R.id.ll_alter_info_head, "field 'll_alter_info_head'", LinearLayout.class);
    llAlterInfoHeadClick = view;
    view.setOnClickListener(new HeadClickListener(this, target));
    target.iv_alter_info_head = Utils.findRequiredViewAsType(source, R.id.iv_alter_info_head, "field 'iv_alter_info_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_me_info_nick, "field 'll_me_info_nick' and method 'onClick'");
    target.ll_me_info_nick = Utils.castView(view, R.id.ll_me_info_nick, "field 'll_me_info_nick'", LinearLayout.class);
    llMeInfoNickClick = view;
    view.setOnClickListener(new NickClickListener(this, target));
    target.tv_me_info_nick = Utils.findRequiredViewAsType(source, R.id.tv_me_info_nick, "field 'tv_me_info_nick'", TextView.class);
    target.ll_me_info_store = Utils.findRequiredViewAsType(source, R.id.ll_me_info_store, "field 'll_me_info_store'", LinearLayout.class);
    target.tv_me_info_store = Utils.findRequiredViewAsType(source, R.id.tv_me_info_store, "field 'tv_me_info_store'", TextView.class);
    target.ll_me_info_identity = Utils.findRequiredViewAsType(source, R.id.ll_me_info_identity, "field 'll_me_info_identity'", LinearLayout.class);
    target.tv_me_info_identity = Utils.findRequiredViewAsType(source, R.id.tv_me_info_identity, "field 'tv_me_info_identity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_me_info_real, "field 'll_me_info_real' and method 'onClick'");
    target.ll_me_info_real = Utils.castView(view, R.id.ll_me_info_real, "field 'll_me_info_real'", LinearLayout.class);
    llMeInfoRealClick = view;
    view.setOnClickListener(new RealNameClickListener(this, target));
    target.tv_me_info_real = Utils.findRequiredViewAsType(source, R.id.tv_me_info_real, "field 'tv_me_info_real'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterInfoActivity1 target = this.target;
    // The first unbind sets target to null, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_alter_info_head = null;
    target.iv_alter_info_head = null;
    target.ll_me_info_nick = null;
    target.tv_me_info_nick = null;
    target.ll_me_info_store = null;
    target.tv_me_info_store = null;
    target.ll_me_info_identity = null;
    target.tv_me_info_identity = null;
    target.ll_me_info_real = null;
    target.tv_me_info_real = null;

    // Each listener holds the target, so detaching it stops the row's view from reaching the
    // activity through this binding.
    llAlterInfoHeadClick.setOnClickListener(null);
    llAlterInfoHeadClick = null;
    llMeInfoNickClick.setOnClickListener(null);
    llMeInfoNickClick = null;
    llMeInfoRealClick.setOnClickListener(null);
    llMeInfoRealClick = null;
  }

  /**
   * The base class's debouncing decides whether a click reaches doClick. doClick only forwards the
   * clicked view to the activity's onClick, so the activity must tell rows apart from that view.
   */
  static class HeadClickListener extends DebouncingOnClickListener {
    final AlterInfoActivity1_ViewBinding binding;

    final AlterInfoActivity1 target;

    HeadClickListener(AlterInfoActivity1_ViewBinding binding,
        AlterInfoActivity1 target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Same forwarding as the head listener, attached to the nick row.
   */
  static class NickClickListener extends DebouncingOnClickListener {
    final AlterInfoActivity1_ViewBinding binding;

    final AlterInfoActivity1 target;

    NickClickListener(AlterInfoActivity1_ViewBinding binding,
        AlterInfoActivity1 target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Same forwarding as the head listener, attached to the real-name row.
   */
  static class RealNameClickListener extends DebouncingOnClickListener {
    final AlterInfoActivity1_ViewBinding binding;

    final AlterInfoActivity1 target;

    RealNameClickListener(AlterInfoActivity1_ViewBinding binding,
        AlterInfoActivity1 target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }
}
