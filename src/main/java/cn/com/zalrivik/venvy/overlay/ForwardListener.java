/*
 * Package-private callback that hands one String of data to its implementer.
 */
package cn.com.zalrivik.venvy.overlay;

interface ForwardListener {
    void onForward(String data);
}
