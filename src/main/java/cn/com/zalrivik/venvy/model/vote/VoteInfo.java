package cn.com.zalrivik.venvy.model.vote;

import java.io.Serializable;
import java.util.List;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
public class VoteInfo implements Serializable {
    private List<VoteOption> options;
    private VoteTime voteTime;
    public List<VoteOption> getOptions() { return options; }
    public VoteTime getVoteTime() { return voteTime; }
    public void setOptions(List<VoteOption> options) { this.options = options; }
    /** endTime is ISO, e.g. 2026-12-31T23:59:59.000Z. */
    public static class VoteTime implements Serializable { private String endTime; public String getEndTime() { return endTime; } }
}
