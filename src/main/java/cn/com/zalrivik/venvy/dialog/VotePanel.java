/*
 * Builds a poll dialog on top of BaseDialog. The left side is a scrolling column of radio-button
 * options with result bars, and the right side holds a close control, a poll icon and a title.
 * setVote fills the options and their counts. A click on an option runs vote, which records the
 * vote, locks the options and starts VoteStepHandler. That handler shares this panel's bars,
 * options, currentBar, currentIndex, maxWidth and totalVotes, and it widens the bars one at a time
 * through messages on mHandler.
 */
package cn.com.zalrivik.venvy.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.view.OptionLayout;

import java.util.ArrayList;
import java.util.List;

public final class VotePanel extends BaseDialog {
    private TextView titleView;
    private OptionLayout optionContainer;
    private RelativeLayout rightPanel;
    private ScrollView scrollView;
    private String title = null;
    private String mDgId = null;
    private String dgText;
    /**
     * Pixels added to a bar's width on each handler step.
     */
    static int widthStep = 20;
    /**
     * Sum of all shown counts, including the panel's own vote; each bar's width is its count
     * divided by this.
     */
    int totalVotes;
    /**
     * bars and options are parallel lists: index i in each belongs to option i, and each bar is a
     * TextView whose text is its count.
     */
    List<View> bars = new ArrayList<>();
    List<RadioButton> options = new ArrayList<>();
    /**
     * The handler's cursor: the bar being widened now and its index, which is -1 before the first
     * bar.
     */
    View currentBar;
    int currentIndex = -1;

    public VotePanel(Context parentContext, int style) {
        super(parentContext, style);
        // #cd000000 is black with alpha 0xcd, so the poll sits on a mostly opaque dark backdrop.
        container.setBackgroundColor(Color.parseColor("#cd000000"));
        // 30% of the dialog width is the length a bar holding every vote reaches; e.g. a width of
        // 1000 px gives 300.
        maxWidth = (int) (width * 0.3f);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container.addView(linearLayout);

        scrollView = new ScrollView(context);
        // Width 0 and weight 1 here and on rightPanel, so the options and the right side share the
        // width equally.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        linearLayout.addView(scrollView);

        optionContainer = new OptionLayout(context);
        optionContainer.setClickable(true);
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        optionContainer.setPadding(DimenUtil.dpToPx(context, 16), 0, 0, 0);
        scrollView.addView(optionContainer);

        rightPanel = new RelativeLayout(context);
        rightPanel.setClickable(true);
        rightPanel.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        linearLayout.addView(rightPanel);

        TextView closeButton = new TextView(context);
        closeButton.setClickable(true);
        // Ids 401, 410 and 411 serve only as RelativeLayout anchors; the title is placed BELOW
        // 410, the poll icon.
        closeButton.setId(401);
        closeButton.setOnClickListener(new VoteCloseListener(this));
        closeButton.setBackgroundResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_dg_close_bg"));
        closeButton.setTextColor(Color.WHITE);
        closeButton.setText("关闭");
        RelativeLayout.LayoutParams rt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rt.rightMargin = DimenUtil.dpToPx(context, 5);
        rt.topMargin = DimenUtil.dpToPx(context, 5);
        rt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(rt);
        rightPanel.addView(closeButton);

        ImageView pollIcon = new ImageView(context);
        pollIcon.setId(410);
        pollIcon.setImageResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_vote_logo"));
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(context, 30), DimenUtil.dpToPx(context, 30));
        relativeLayoutParams.setMargins(DimenUtil.dpToPx(context, 24), DimenUtil.dpToPx(context, 16), 0, DimenUtil.dpToPx(context, 20));
        pollIcon.setLayoutParams(relativeLayoutParams);
        rightPanel.addView(pollIcon);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(24);
        titleView.setId(411);
        RelativeLayout.LayoutParams titleViewRT = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewRT.addRule(RelativeLayout.BELOW, 410);
        titleViewRT.setMargins(DimenUtil.dpToPx(context, 24), 0, DimenUtil.dpToPx(context, 24), DimenUtil.dpToPx(context, 20));
        titleView.setLayoutParams(titleViewRT);
        rightPanel.addView(titleView);
    }

    /**
     * Field initializers run before the constructor body even though they sit after it, so
     * mHandler exists by the time the panel is built; the annotation silences lint's HandlerLeak
     * check for this field.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new VoteStepHandler(this);
    private int selectedIndex = -1;
    /**
     * Has no initializer, so the constructor's assignment stands; vote later sets it to 0, and
     * VoteStepHandler overwrites it for each bar.
     */
    int maxWidth;

    @Override
    public final void setUrl(String url) {
        super.setUrl(url);
        this.dgText = url;
    }

    /**
     * Fills the panel: the title, then for each option its button and its result bar, whose text is
     * the option's vote count (VoteStepHandler reads it back as a number).
     */
    public final void setVote(String title, List<String> names, List<Integer> counts) {
        this.title = title;
        titleView.setText(title);
        // Clears earlier rows, lists and the total, so calling setVote again replaces the poll
        // instead of adding to it.
        optionContainer.removeAllViews();
        options.clear();
        bars.clear();
        totalVotes = 0;
        // counts must have an entry at each name's index; any extra counts are ignored.
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            RadioButton option = new RadioButton(context);
            option.setText(names.get(i));
            option.setTextColor(Color.WHITE);
            // index is a final copy of i, so each listener votes for its own row.
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vote(index);
                }
            });
            TextView bar = new TextView(context);
            bar.setText(String.valueOf(counts.get(i)));
            bar.setTextColor(Color.BLACK);
            bar.setBackgroundColor(Color.WHITE);
            row.addView(option);
            // Each bar starts 0 wide and stays hidden until the handler widens it after a vote.
            row.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
            optionContainer.addView(row);
            options.add(option);
            bars.add(bar);
            // E.g. counts 3 and 7 give a totalVotes of 10.
            totalVotes += counts.get(i);
        }
    }

    /**
     * A vote: the chosen option counts one more, the options are closed, and the result bars grow
     * one after another. The handler's first step finds an empty bar at its goal and moves to bar 0.
     */
    final void vote(int index) {
        selectedIndex = index;
        TextView bar = (TextView) bars.get(index);
        // The count is parsed back from the bar's text, e.g. "3" becomes "4", and totalVotes goes
        // from 10 to 11.
        bar.setText(String.valueOf(Integer.parseInt(bar.getText().toString()) + 1));
        totalVotes++;
        // With every option disabled, a second click cannot vote again while the bars are growing.
        for (RadioButton option : options) {
            option.setEnabled(false);
        }
        currentIndex = -1;
        currentBar = new View(context);
        currentBar.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        maxWidth = 0;
        // Message code 1 is the only one VoteStepHandler acts on; the first step runs as soon as
        // the handler's looper reaches it.
        mHandler.sendEmptyMessage(1);
    }
}
