/*
 * Package-private no-argument callback; the overlay session's implementation shows the tag
 * container.
 */
package cn.com.zalrivik.venvy.overlay;

interface EventListener {
    void onEvent();
}
