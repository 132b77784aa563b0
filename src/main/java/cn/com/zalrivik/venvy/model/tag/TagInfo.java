package cn.com.zalrivik.venvy.model.tag;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class TagInfo implements Serializable {
    private String url;
    private int ivaType;
    public String getUrl() { return url; }
    public int getIvaType() { return ivaType; }
}
