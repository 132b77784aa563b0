/*
 * Callback interface with one method, onShow, taking no arguments.
 */
package cn.com.zalrivik.venvy.view;

public interface ShowListener {
    void onShow() ;
}
