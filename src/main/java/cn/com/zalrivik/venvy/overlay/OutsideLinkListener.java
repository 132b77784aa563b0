package cn.com.zalrivik.venvy.overlay;

/** Told when a tag opens an outside link (and when its in-app page closes). */
public interface OutsideLinkListener {
    void onLinkClick(String url);

    void onLinkClose();
}
