package cn.com.zalrivik.venvy.model.tag;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class ResourceItem implements Serializable {
    private String url;
    private Url monitor;
    private Url extraMonitor;
    private Url tracker;
    private Url secondTracker;
    public String getUrl() { return url; }
    public Url getMonitor() { return monitor; }
    public Url getExtraMonitor() { return extraMonitor; }
    public Url getTracker() { return tracker; }
    public Url getSecondTracker() { return secondTracker; }
    public static class Url implements Serializable { private String url; public String getUrl() { return url; } }
}
