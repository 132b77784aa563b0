/*
 * A callback that receives the url of a tapped link on a card.
 */
package cn.com.zalrivik.venvy.view;

public interface LinkClickListener {
    void onLinkClick(String url);
}
