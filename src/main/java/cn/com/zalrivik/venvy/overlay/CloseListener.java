/*
 * Package-private callback taking no arguments; onClose is its only method.
 */
package cn.com.zalrivik.venvy.overlay;

interface CloseListener {
    void onClose();
}
