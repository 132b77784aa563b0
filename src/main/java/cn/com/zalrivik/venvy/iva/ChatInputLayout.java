/*
 * Builds a full-screen transparent overlay for chat bubbles: a vertical BubbleListLayout stacked
 * above a logo button at the bottom left, and a hidden input panel holding a close button, a
 * 20-character text field and a send button. The overlay starts GONE, so a caller must show it
 * before the logo can be tapped. The three click listeners keep a reference to this layout and
 * read its package-private fields. The logo opens the panel and keyboard and notifies
 * logoListener, send hands the text to sendListener and closes, and close just hides the panel.
 * The add, remove and clear methods forward to the list and ignore nulls.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.view.BubbleListLayout;

/**
 * @category 弹幕输入框
 */
public final class ChatInputLayout extends RelativeLayout {

    /*消息列表*/
    private BubbleListLayout messageList;

    /*输入框容器*/
    FrameLayout inputPanel;

    /*输入框*/
    EditText inputField;

    /*消息发送按钮*/
    private TextView sendButton;

    /*接口回调*/
    TagInfoListener sendListener;

    /*弹幕点击事件*/
    TagEventListener logoListener;

    /*关闭输入框*/
    private TextView closeButton;

    /*上下文*/
    Context mContext;

    public ChatInputLayout(Context context) {
        super(context);
        this.mContext = context;
        setBackgroundColor(Color.TRANSPARENT);
        // The same params object is given to inputPanel below, so both fill the parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setVisibility(GONE);

        /*输入框布局*/
        inputPanel = new FrameLayout(mContext);
        inputPanel.setLayoutParams(layoutParams);
        inputPanel.setVisibility(GONE);

        /*关闭按钮*/
        closeButton = new TextView(mContext);
        closeButton.setClickable(true);
        closeButton.setBackgroundResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_close_keyboard"));
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setText("关闭");
        // 50 × 50 dp with default top-left gravity, so the button sits at the panel's left edge.
        FrameLayout.LayoutParams mFrameLParams = new FrameLayout.LayoutParams(DimenUtil.dip2px
                (mContext, 50), DimenUtil.dip2px(mContext, 50));
        closeButton.setLayoutParams(mFrameLParams);
        closeButton.setOnClickListener(new CloseClickListener2(this));

        /*发送消息按钮*/
        sendButton = new TextView(mContext);
        sendButton.setClickable(true);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setTextSize(14);
        sendButton.setText("发送");
        int color = Color.parseColor("#333333");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Radius and stroke width are in pixels, so the rounding does not scale with screen
        // density.
        drawable.setCornerRadius(10);
        int strokeColor = Color.parseColor("#333333");
        drawable.setStroke(1, strokeColor);
        sendButton.setBackgroundDrawable(drawable);
        // 100 × 40 dp, pinned top-right with a 10 dp top margin and a 30 dp right margin.
        FrameLayout.LayoutParams mFrameLParams2 = new FrameLayout.LayoutParams(DimenUtil.dip2px
                (mContext, 100), DimenUtil.dip2px(mContext, 40));
        mFrameLParams2.gravity = Gravity.RIGHT | Gravity.TOP;
        mFrameLParams2.setMargins(0, DimenUtil.dip2px
                (mContext, 10), DimenUtil.dip2px(mContext, 30), 0);
        sendButton.setLayoutParams(mFrameLParams2);
        sendButton.setOnClickListener(new SendClickListener(this));

        /*输入框*/
        inputField = new EditText(mContext);
        int color2 = Color.WHITE;
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(color2);
        drawable2.setCornerRadius(10);
        int strokeColor2 = Color.WHITE;
        drawable2.setStroke(1, strokeColor2);
        // Keeps editing inline in landscape instead of the keyboard's full-screen extract view.
        inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        inputField.setBackgroundDrawable(drawable2);
        inputField.setTextColor(Color.BLACK);
        inputField.setPadding(DimenUtil.dip2px(mContext, 10), 0, DimenUtil.dip2px(mContext, 10), 0);
        inputField.setHint("亲，来个云泡~(最多20个字)");
        // Hard limit matching the hint; longer pasted text is cut to 20 characters.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        inputField.setHintTextColor(Color.parseColor("#BEBEBE"));
        inputField.setTextSize(14);

        FrameLayout.LayoutParams mFrameLParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, DimenUtil.dip2px(mContext, 40));
        // Margins clear the side buttons: 90 dp passes the 50 dp close button, and 135 dp passes
        // the send button's 100 dp plus its 30 dp margin, leaving a 5 dp gap.
        mFrameLParams3.setMargins(DimenUtil.dip2px(mContext, 90), DimenUtil.dip2px(mContext, 10),
                DimenUtil.dip2px(mContext, 135), 0);
        inputField.setLayoutParams(mFrameLParams3);

        /*弹幕标志*/
        TextView danmuLogo = new TextView(mContext);
        danmuLogo.setId(7005);
        danmuLogo.setClickable(true);
        int drawableId3 = ResourceUtils.getImageId(mContext, "venvy_iva_sdk_chat_logo");
        Drawable drawable3 = mContext.getResources().getDrawable(drawableId3);
        danmuLogo.setBackgroundDrawable(drawable3);
        danmuLogo.setGravity(Gravity.CENTER);
        danmuLogo.setTextColor(Color.WHITE);
        danmuLogo.setText("云泡");
        // This id replaces 7005 and is the one the list's ABOVE rule reads through getId.
        danmuLogo.setId(100);
        danmuLogo.setOnClickListener(new ChatLogoClickListener(this));
        RelativeLayout.LayoutParams layout3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The left margin is 30 raw pixels; the bottom margin is 48 dp.
        layout3.setMargins(30, 0, 0, DimenUtil.dip2px(mContext, 48));
        danmuLogo.setLayoutParams(layout3);

        /*添加云泡列表*/
        messageList = new BubbleListLayout(mContext);
        messageList.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity stacks bubbles upward from the logo.
        messageList.setGravity(Gravity.BOTTOM);
        messageList.setMinimumWidth(80);
        messageList.setId(300);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ABOVE, danmuLogo.getId());
        params.setMargins(DimenUtil.dip2px(mContext, 5), 0, 0, DimenUtil.dip2px(mContext, 0));
        messageList.setLayoutParams(params);

        // Panel children draw in the order they are added, and adding inputPanel last puts it over
        // the list and logo.
        inputPanel.addView(closeButton);
        inputPanel.addView(inputField);
        inputPanel.addView(sendButton);
        addView(messageList);
        addView(danmuLogo);
        addView(inputPanel);
    }

    /*接口回调*/
    public final void setSendListener(TagInfoListener sendListener) {
        this.sendListener = sendListener;
    }

    public final void setLogoListener(TagEventListener logoListener) {
        this.logoListener = logoListener;
    }

    /**
     * @category 清空云泡
     */
    public final void clearMessages() {
        if (messageList != null) {
            messageList.clearBubbles();
        }
    }

    /**
     * @param view 云泡VIew
     * @category 添加云泡至列表
     */
    public final void addMessageView(View view) {

        // The view is appended after existing bubbles, so with bottom gravity the newest one ends
        // up lowest.
        if (messageList != null && view != null) {
            messageList.addView(view);
        }
    }

    /**
     * @param view 云泡VIew
     * @category 从列表移除一条云泡
     */
    public final void removeMessageView(View view) {

        if (messageList != null && view != null) {
            // Uses the list's removeBubble rather than a plain removeView.
            messageList.removeBubble(view);
        }
    }
}
