package cn.com.zalrivik.venvy.model.card;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class TipInfo implements Serializable {
    private String icon;
    private String label;
    public String getIcon() { return icon; }
    public String getLabel() { return label; }
}
