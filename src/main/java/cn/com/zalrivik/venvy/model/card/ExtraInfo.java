package cn.com.zalrivik.venvy.model.card;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class ExtraInfo implements Serializable {
    private String icon;
    private String label;
    private Url startImage;
    private Url endImage;
    public String getIcon() { return icon; }
    public String getLabel() { return label; }
    public Url getStartImage() { return startImage; }
    public Url getEndImage() { return endImage; }
    public static class Url implements Serializable { private String url; public String getUrl() { return url; } }
}
