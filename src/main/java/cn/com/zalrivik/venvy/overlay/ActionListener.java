/*
 * Package-private callback taking no arguments; onAction is its only method.
 */
package cn.com.zalrivik.venvy.overlay;

interface ActionListener {
    void onAction();
}
