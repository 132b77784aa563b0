package cn.com.zalrivik.venvy.model.tag;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class LinkItem implements Serializable {
    private String url;
    public String getUrl() { return url; }
}
