package cn.com.zalrivik.venvy.net;

/** Answer of one request to the overlay's content service, delivered on the main thread. */
public abstract class AbstractResponseCallback {
    /** The body of a successful answer. */
    public void onResponse(String body) {
    }

    /** An image url was fetched (start/end images of a tag). */
    public void onImageLoaded(String url) {
    }

    /** The request failed (no answer or an error code). */
    public void onError(Exception e) {
    }
}
