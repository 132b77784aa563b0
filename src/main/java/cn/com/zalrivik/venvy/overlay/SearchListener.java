/*
 * A package-private callback that is handed the search text through onSearch.
 */
package cn.com.zalrivik.venvy.overlay;

interface SearchListener {
    void onSearch(String text);
}
