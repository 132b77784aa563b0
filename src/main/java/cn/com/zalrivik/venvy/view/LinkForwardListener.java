/*
 * A callback that receives data that a card forwards on.
 */
package cn.com.zalrivik.venvy.view;

public interface LinkForwardListener {
    void onLinkForward(String data);
}
