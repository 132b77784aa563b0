package cn.com.zalrivik.venvy.net;

/** Answer of a tag-list request: its JSON body. */
public abstract class TagMsgListener extends AbstractResponseCallback {
    public abstract void onTagsLoaded(String json);

    @Override
    public void onResponse(String body) {
        onTagsLoaded(body);
    }
}
