package cn.com.zalrivik.venvy.model.iva;

import java.io.Serializable;
import java.util.List;

import cn.com.zalrivik.venvy.model.tag.ResourceItem;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class ResourceList implements Serializable {
    private List<ResourceItem> items;
    public List<ResourceItem> getItems() { return items; }
}
