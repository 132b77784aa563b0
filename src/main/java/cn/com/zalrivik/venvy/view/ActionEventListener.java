/*
 * A callback that a card fires through onAction; BaseCardView keeps one.
 */
package cn.com.zalrivik.venvy.view;

public interface ActionEventListener {
    void onAction() ;
}
