package cn.com.zalrivik.venvy.data.social;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class ThirdPartyInfo implements Serializable {
    private String pageId;
    private String likeCount;
    public String getPageId() { return pageId; }
    public String getLikeCount() { return likeCount; }
}
