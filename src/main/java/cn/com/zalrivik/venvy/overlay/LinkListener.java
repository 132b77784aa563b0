/*
 * A package-private callback that is handed one url string per onLink call.
 */
package cn.com.zalrivik.venvy.overlay;

interface LinkListener {
    void onLink(String url);
}
