package cn.com.zalrivik.venvy.model.settings;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class TagExtra implements Serializable {
    private String category;
    public String getCategory() { return category; }
}
