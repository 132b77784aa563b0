package cn.com.zalrivik.venvy.model.setting;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class IvaCategory implements Serializable {
    private String name;
    public String getName() { return name; }
}
