package cn.com.zalrivik.venvy.model.vote;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class VoteOption implements Serializable {
    private String id;
    private String title;
    private String count;
    private String imageUrl;
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getCount() { return count; }
    public String getImageUrl() { return imageUrl; }
    public void setTitle(String title) { this.title = title; }
    public void setCount(String count) { this.count = count; }
}
