package cn.com.zalrivik.venvy.model.chat;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
/** One chat bubble: its text and who sent it; the avatar is picked on arrival. */
public class ChatMessage implements Serializable {
    private String id;
    private String nickName;
    private String content;
    private int image;
    public String getId() { return id; }
    public String getNickName() { return nickName; }
    public String getContent() { return content; }
    public int getImage() { return image; }
    public void setImage(int image) { this.image = image; }
}
