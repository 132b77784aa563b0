/*
 * Shows one web page in a full-screen dialog, with a dark header holding a back button, a 3 dp
 * progress bar, and a WebView stacked below them in a RelativeLayout root. create builds a new
 * instance on each call and remembers the latest one in a static field. setAnimType and
 * setDefaultDuration configure the entry animation that DialogShowListener plays on root.
 * DialogChromeClient drives progressBar, and DialogSslClient cancels loads that hit SSL errors.
 * dismiss tears down the views and destroys the WebView, after which loadUrl does nothing.
 */
package cn.com.zalrivik.venvy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;

public final class WebDialog extends Dialog {

    /**
     * Set by create to the latest dialog; each call replaces the previous one.
     */
    private static volatile WebDialog instance;

    /**
     * Read by DialogShowListener together with duration: a null animType means Flipv, and a
     * duration of -1 means the animation keeps its own duration.
     */
    AnimType animType = null;
    int duration = -1;
    private boolean loaded = false;

    /**
     * The content view and the animation target; dismiss empties it.
     */
    protected RelativeLayout root;
    /**
     * Package-visible so DialogChromeClient can update it.
     */
    ProgressBar progressBar;
    private WebView webView;

    private WebDialog(Context context, int style) {
        super(context, style);

        root = new RelativeLayout(context);
        root.setBackgroundColor(Color.parseColor("#F0F0F0"));
        RelativeLayout.LayoutParams rootLT = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootLT);

        RelativeLayout header = new RelativeLayout(context);
        header.setBackgroundColor(Color.parseColor("#2b2b2b"));
        // Ids 10 and 1 chain the layout: the progress bar sits BELOW the header (10), and the
        // WebView sits BELOW the bar (1).
        header.setId(10);
        RelativeLayout.LayoutParams headerRT = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 45));
        headerRT.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        header.setLayoutParams(headerRT);

        ImageButton button = new ImageButton(context);
        button.setImageResource(ResourceUtils.getImageId(context, "venvy_sdk_outside_link_back"));
        button.setLayoutParams(new RelativeLayout.LayoutParams(DimenUtil.dpToPx(context, 45), DimenUtil.dpToPx(context, 45)));
        // The back button closes the whole dialog; it does not navigate back within the page.
        button.setOnClickListener(new DialogCloseListener(this));

        header.addView(button);
        root.addView(header);

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);//进度条
        progressBar.setId(1);
        progressBar.setProgressDrawable(
                context.getResources().getDrawable(
                        ResourceUtils.getDrawableId(context, "venvy_iva_sdk_webview_load_bg")));
        RelativeLayout.LayoutParams progressBarRT = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 3));
        progressBarRT.addRule(RelativeLayout.BELOW, 10);
        progressBar.setLayoutParams(progressBarRT);

        webView = new WebView(context);
        webView.setClickable(true);
        RelativeLayout.LayoutParams webViewRT = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewRT.addRule(RelativeLayout.BELOW, 1);
        webView.setLayoutParams(webViewRT);

        root.addView(progressBar);
        root.addView(webView);

        // Cache and history are wiped at creation, and LOAD_NO_CACHE below keeps later loads from
        // using the cache.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//字符编码
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);//打开JS 支持
        webSettings.setNeedInitialFocus(false);//不自动获取焦点
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存策略
        webSettings.setSupportZoom(false);//不支持缩放

        webView.setWebViewClient(new DialogSslClient(this));
        webView.setWebChromeClient(new DialogChromeClient(this));
        setContentView(root);
        setOnShowListener(new DialogShowListener(this));
    }

    /**
     * The style is looked up by name, and each call returns a fresh dialog, so an earlier one is
     * left as it was.
     */
    public static WebDialog create(Context context) {
        instance = new WebDialog(context,
                ResourceUtils.getStyleId(context, "venvy_iva_sdk_dialog_dg_style"));
        return instance;
    }

    public final WebDialog setAnimType(AnimType animType) {
        this.animType = animType;
        return this;
    }

    public final WebDialog setDefaultDuration() {
        // Any value other than -1 makes DialogShowListener pass it to the animation.
        this.duration = 300;
        return this;
    }

    @Override
    public final void dismiss() {
        // The window is dismissed first. The WebView is then detached from root, destroyed and set
        // to null, so a second dismiss or a later loadUrl skips it.
        super.dismiss();
        if (webView != null) {
            try {
                root.removeAllViews();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void loadUrl(String url) {
        // Null or empty URLs are ignored, as is any call made after dismiss.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and stretches the window to MATCH_PARENT in both directions so
        // the page fills the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public final void show() {
        super.show();
    }
}
