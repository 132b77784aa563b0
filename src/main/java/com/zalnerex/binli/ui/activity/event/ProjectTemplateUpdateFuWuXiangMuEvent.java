package com.zalnerex.binli.ui.activity.event;

/**
 * Posted when a sale or gift times field changes, so that the service projects' remaining counts are recomputed.
 */
public class ProjectTemplateUpdateFuWuXiangMuEvent {
    private String message;

    public ProjectTemplateUpdateFuWuXiangMuEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
