package cn.com.zalrivik.venvy.data.model;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class LinkInfo implements Serializable {
    private String primaryUrl;
    private String fallbackUrl;
    public String getPrimaryUrl() { return primaryUrl; }
    public String getFallbackUrl() { return fallbackUrl; }
}
