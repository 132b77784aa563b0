/*
 * Called by BaseCardView after its window closes and onStop has run.
 */
package cn.com.zalrivik.venvy.view;

public interface CloseEventListener {
    void onClose() ;
}
