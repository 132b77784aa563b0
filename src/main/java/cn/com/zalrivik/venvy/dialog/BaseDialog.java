/*
 * Base for full-screen dialogs built around one RelativeLayout container that subclasses fill with
 * views. A static factory picks a subclass from a numeric type and keeps it in a shared field. The
 * constructor sizes the content area from the screen and insets it on large screens. Showing plays
 * the transition set by setTransition and useDefaultDuration through ShowAnimationListener, and
 * tapping the bare container dismisses the dialog while cancelable is true.
 */
package cn.com.zalrivik.venvy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;

import java.util.List;

public class BaseDialog extends Dialog implements DialogInterface {
   protected int width;

   protected int height;

   protected Context context;

   protected StateListener listener;

   /**
    * Null until set; ShowAnimationListener then falls back to AnimType.Flipv and stores it here.
    */
   AnimType transition = null;

   /**
    * -1 keeps the animation's own duration; any other value is applied as its absolute value.
    */
   int duration = -1;

   /**
    * When false, taps on the container no longer dismiss the dialog.
    */
   boolean cancelable = true;

   /**
    * The dialog most recently built by create; volatile so a write on one thread is seen by reads
    * on another.
    */
   private static volatile BaseDialog current;
   protected RelativeLayout container;
   protected Callback2 callback;

   /**
    * Maps a type code to a subclass, and all of them use the same dialog style: 1 or 2 gives
    * ProductPanel, 3 LinkWebDialog, 4 CardWebDialog and 5 VotePanel. Any other code leaves current
    * unchanged, so it returns the previously created dialog, or null if none was made yet.
    */
   public static BaseDialog create(Context context, int dialogType) {

      if (dialogType == 1 || dialogType == 2) {
         current = new ProductPanel(context, ResourceUtils.getStyleId(context, "venvy_iva_sdk_dialog_dg_style"));
      } else if (dialogType == 3) {
         current = new LinkWebDialog(context, ResourceUtils.getStyleId(context, "venvy_iva_sdk_dialog_dg_style"));
      } else if (dialogType == 4) {
         current = new CardWebDialog(context, ResourceUtils.getStyleId(context, "venvy_iva_sdk_dialog_dg_style"));
      } else if (dialogType == 5) {
         current = new VotePanel(context, ResourceUtils.getStyleId(context, "venvy_iva_sdk_dialog_dg_style"));
      }
      return current;
   }

   public BaseDialog(Context context, int theme) {
      super(context, theme);
      this.context = context;
      container = new RelativeLayout(this.context);
      container.setClickable(true);
      // A large or xlarge screen size class counts as a tablet. There the content gets an 80dp
      // inset on each side, so width and height are the screen size minus 160dp. Phones use the
      // whole screen on a light grey background.
      boolean isPad = (this.context.getResources().getConfiguration().screenLayout &
              Configuration.SCREENLAYOUT_SIZE_MASK)
              >= Configuration.SCREENLAYOUT_SIZE_LARGE;
      if (isPad) {
         container.setPadding(DimenUtil.dp2px(this.context, 80), DimenUtil.dp2px(this.context, 80), DimenUtil.dp2px(this.context, 80), DimenUtil.dp2px(this.context, 80));
         width = DimenUtil.getScreenWidth(context) - DimenUtil.dp2px(this.context, 160);
         height = DimenUtil.getScreenHeight(context) - DimenUtil.dp2px(this.context, 160);
      } else {
         container.setBackgroundColor(Color.parseColor("#F0F0F0"));
         width = DimenUtil.getScreenWidth(this.context);
         height = DimenUtil.getScreenHeight(this.context);
      }
      RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      container.setLayoutParams(containerParams);
      setContentView(container);
      // The show listener animates the container. The click listener dismisses only on taps that
      // reach the container itself, so subclasses make their child panes clickable to keep taps on
      // content from closing the dialog.
      setOnShowListener(new ShowAnimationListener(this));
      container.setOnClickListener(new DismissClickListener(this));
   }

   /**
    * Sets the transition played when this dialog is shown.
    */
   public final BaseDialog setTransition(AnimType transition) {
      this.transition = transition;
      return this;
   }


   public final void setCallback(Callback2 callback) {
      this.callback = callback;
   }

   public final void setListener(StateListener listener) {
      this.listener = listener;
   }

   /**
    * Does nothing here; LinkWebDialog and CardWebDialog override it.
    */
   public void setUrl(String url) {}

   /** The card's title, text and pictures, for the dialogs that show them. */
   public void setContent(String title, String text, List<String> pictures) {}


   /**
    * Fixes the transition length at 300 and overrides the animation's own default.
    */
   public final BaseDialog useDefaultDuration() {
      this.duration = 300;
      return this;
   }

   @Override
   public void dismiss() {
      super.dismiss();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Stretches the window to match the display in both directions, so the container's inset and
      // background cover the whole screen.
      WindowManager.LayoutParams params = getWindow().getAttributes();
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      getWindow().setAttributes(params);

   }

   @Override
   public void show() {
      super.show();
   }

}
