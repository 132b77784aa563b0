package cn.com.zalrivik.venvy.net;

/** A request whose answer only matters as a tick (the body is not read). */
public abstract class TagTickListener extends AbstractResponseCallback {
    public abstract void onTick();

    @Override
    public void onResponse(String body) {
        onTick();
    }
}
