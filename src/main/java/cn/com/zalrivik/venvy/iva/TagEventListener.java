package cn.com.zalrivik.venvy.iva;

public interface TagEventListener {
    void onLogoClick();
}
