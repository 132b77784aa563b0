/*
 * One chat bubble in a horizontal row: a 22 dp avatar, then the message's white 13 sp text, on a
 * half-transparent black background with 15 dp rounded corners. The message is kept so callers can
 * find which bubble belongs to which message, and getText returns what is shown.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.chat.ChatMessage;
import cn.com.zalrivik.venvy.util.DimenUtil;

/** One chat bubble: the sender's avatar and the message text on a dim rounded background. */
public class InfoTag extends LinearLayout {
    private final ChatMessage message;
    private final TextView textView;

    public InfoTag(Context context, ChatMessage message) {
        super(context);
        this.message = message;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 4 dp of padding on three sides and 12 dp on the right leaves room after the text for the
        // rounded end.
        int pad = DimenUtil.dp(context, 4);
        setPadding(pad, pad, pad * 3, pad);
        GradientDrawable bg = new GradientDrawable();
        // 0x80000000 is black at about half opacity.
        bg.setColor(0x80000000);
        bg.setCornerRadius(DimenUtil.dp(context, 15));
        setBackground(bg);
        ImageView avatar = new ImageView(context);
        // An image id of 0 means no avatar, so the slot stays empty but still takes its 22 dp
        // square.
        if (message.getImage() != 0) {
            avatar.setImageResource(message.getImage());
        }
        addView(avatar, new LayoutParams(DimenUtil.dp(context, 22), DimenUtil.dp(context, 22)));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(13);
        // The 4 dp left padding separates the text from the avatar.
        textView.setPadding(pad, 0, 0, 0);
        textView.setText(message.getContent());
        addView(textView);
    }

    public ChatMessage getMessage() {
        return message;
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
