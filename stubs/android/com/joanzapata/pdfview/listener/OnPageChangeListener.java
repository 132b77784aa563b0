/* Stand-in for android-pdfview 1.x (com.joanzapata.pdfview), which no registry serves: the page-change callback. */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
