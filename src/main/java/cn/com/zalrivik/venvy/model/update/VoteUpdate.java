package cn.com.zalrivik.venvy.model.update;

import java.io.Serializable;
import java.util.List;

import cn.com.zalrivik.venvy.model.vote.VoteOption;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
/** Live vote counts pushed over MQTT: {tagId, toolId, options[{id,title,count}]}. */
public class VoteUpdate implements Serializable {
    private String tagId;
    private String toolId;
    private List<VoteOption> options;
    public String getTagId() { return tagId; }
    public String getToolId() { return toolId; }
    public List<VoteOption> getOptions() { return options; }
}
