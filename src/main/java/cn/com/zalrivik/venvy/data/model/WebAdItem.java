package cn.com.zalrivik.venvy.data.model;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class WebAdItem implements Serializable {
    private double weight;
    private String url;
    public double getWeight() { return weight; }
    public String getUrl() { return url; }
}
