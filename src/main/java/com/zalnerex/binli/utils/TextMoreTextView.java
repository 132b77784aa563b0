package com.zalnerex.binli.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text that shows at most COLLAPSED_LINES lines, ending in "…", until it is tapped; a tap shows
 * the whole text and a second tap folds it again. Setting new text folds it.
 */
public class TextMoreTextView extends TextView {

    public static final int COLLAPSED_LINES = 4;

    private boolean expanded;

    public TextMoreTextView(Context context) {
        super(context);
        init();
    }

    public TextMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (expanded) {
            setExpanded(false);
        }
    }
}
