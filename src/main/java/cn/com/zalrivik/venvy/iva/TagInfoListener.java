package cn.com.zalrivik.venvy.iva;

/** The chat input sends its text. */
public interface TagInfoListener {
    void onSend(String text);
}
