/*
 * Shows a web page ad in a WebView with a thin progress bar over it; the width is 210 design units
 * per 375 of height. The constructor sets up the WebView (JavaScript on, cache before network, no
 * zoom) and attaches SslAcceptClient and WebProgressClient, which cancels on SSL errors and drives
 * progressBar. loadAd picks one of the settings' web ads at random, weighted by each entry's
 * weight, and loads its URL.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.data.model.WebAdItem;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class WebAdView extends BaseCardView {

    private WebView webView;

    /**
     * webView加载进度显示
     */
    ProgressBar progressBar;


    private float scale = 1;

    /**
     * Kept only to work out scale in resize.
     */
    private float height = 0;
    private FrameLayout container;
    private RelativeLayout.LayoutParams containerParams;
    private FrameLayout.LayoutParams webViewParams;
    private FrameLayout.LayoutParams progressParams;


    public WebAdView(Context context) {
        super(context);
        container = new FrameLayout(cardContext);
        containerParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);

        progressBar = new ProgressBar(cardContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(cardContext.getResources().getDrawable(ResourceUtils.getDrawableId(cardContext, "venvy_iva_sdk_webview_load_bg")));
        // The bar is 3 dp tall across the full width; it is added after the WebView, so it draws
        // over the top of the page.
        progressParams = new FrameLayout.LayoutParams(MATCH_PARENT, DimenUtil.dp2px(cardContext, 3));
        progressBar.setLayoutParams(progressParams);

        webView = new WebView(cardContext);
        webViewParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        webView.setLayoutParams(webViewParams);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        // A cached copy is used whenever one exists, even a stale one; the network is used only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportZoom(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(false);

        webView.setWebViewClient(new SslAcceptClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        container.addView(webView,webViewParams);
        container.addView(progressBar,progressParams);
        attachContent(container, containerParams);
    }

    @Override
    public final void resize(float width, float height) {
        // The base class is resized first; only the width changes here, e.g. a height of 750 gives
        // 210 × 2 = 420 px.
        super.resize(width, height);
        this.height = height;
        scale = this.height / 375.0f;
        containerParams.width = (int) (scale * 210);
        container.setLayoutParams(containerParams);
        super.applyLayout();
    }

    /**
     * 加载广告
     *
     * @param mSettings 广告数据
     */
    @Override
    public final void loadAd(IvaSettings mSettings) {
        super.loadAd(mSettings);

        // 根据服务器给的权重随机选取,返回的index是广告链接的index
        try {
            // a to f hold the first six entries' weights divided by the sum of all weights. For
            // example, weights 2, 3 and 5 give 0.2, 0.3 and 0.5; shares with no entry stay 0.
            double a = 0.0, b = 0.0, c = 0.0, d = 0.0, e = 0.0, f = 0.0;
            int index = 3;
            double total = 0;
            List<WebAdItem> webaddis = mSettings.getWebAds();
            if (webaddis != null && webaddis.size() > 0) {
                total = 0;
                int size = webaddis.size();
                // The total includes every entry, not just the first six, so the shares of all
                // entries add up to 1.
                for (int i = 0; i < size; i++) {
                    total += webaddis.get(i).getWeight();
                }
                switch (size) {
                    case 1:
                        a = webaddis.get(0).getWeight() / total;
                        index=3;
                        break;
                    case 2:
                        a = webaddis.get(0).getWeight() / total;
                        b = webaddis.get(1).getWeight() / total;
                        index=3;
                        break;
                    case 3:
                        a = webaddis.get(0).getWeight() / total;
                        b = webaddis.get(1).getWeight() / total;
                        c = webaddis.get(2).getWeight() / total;
                        index=3;
                        break;
                    case 4:
                        a = webaddis.get(0).getWeight() / total;
                        b = webaddis.get(1).getWeight() / total;
                        c = webaddis.get(2).getWeight() / total;
                        d = webaddis.get(3).getWeight() / total;
                        index=3;
                        break;
                    case 5:
                        a = webaddis.get(0).getWeight() / total;
                        b = webaddis.get(1).getWeight() / total;
                        c = webaddis.get(2).getWeight() / total;
                        d = webaddis.get(3).getWeight() / total;
                        e = webaddis.get(4).getWeight() / total;
                        index=3;
                        break;
                    // At most six shares are filled. Entries after the sixth are picked in the last
                    // branch below.
                    default:
                        a = webaddis.get(0).getWeight() / total;
                        b = webaddis.get(1).getWeight() / total;
                        c = webaddis.get(2).getWeight() / total;
                        d = webaddis.get(3).getWeight() / total;
                        e = webaddis.get(4).getWeight() / total;
                        f = webaddis.get(5).getWeight() / total;
                        index=3;
                        break;
                }
            }
            // Math.random gives a value in [0, 1), which is checked against the running sums of
            // the shares. With shares 0.2, 0.3 and 0.5, a draw of 0.45 is above 0.2 but not above
            // 0.5, so it picks index 1; a draw of 0.1 picks index 0.
            double randomIndex = Math.random();
            if (randomIndex >= 0 && randomIndex <= a) {
                index = 0;
            }else if (randomIndex >= a / 100 && randomIndex <= a+b ) {
                index = 1;
            }else if (randomIndex >= a+b && randomIndex <= a+b+c ) {
                index = 2;
            } else if (randomIndex >= a+b+c && randomIndex <=a+b+c+d ) {
                index = 3;
            }else if(randomIndex >= a+b+c+d  && randomIndex <=a+b+c+d+e){
                index = 4;
            }else if(randomIndex >= a+b+c+d+e   && randomIndex <=a+b+c+d+e +f ){
                index = 5;
            }else {
                // The loop adds the shares of entries 6, 7 and so on, and picks the first entry
                // whose running sum reaches the draw.
                index = -1;
                double sum = a+b+c+d+e+f;
                for (int i = 6; i < webaddis.size(); i++) {
                    sum += webaddis.get(i).getWeight() / total;
                    if (randomIndex <= sum) {
                        index = i;
                        break;
                    }
                }
            }
            // An empty or null URL leaves the WebView showing whatever it already had.
            String url = webaddis.get(index).getUrl();//随机后的链接url
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);//加载webview
            }
        } catch (Exception e){
            // Any exception, such as a failed lookup of the chosen entry, is printed, and no page
            // is loaded.
            e.printStackTrace();
        }

    }




}
