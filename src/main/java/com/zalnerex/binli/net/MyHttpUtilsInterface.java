package com.zalnerex.binli.net;

/**
 * Success callback of HttpUtils, on the main thread, for a reply with status 0.
 */
public interface MyHttpUtilsInterface {
    /**
     * @param count   the total number of records ("count"; 0 when the reply has none)
     * @param nextUrl the absolute URL of the next page ("next"; "" on the last page)
     * @param body    the whole reply body, for the caller to parse
     */
    void onSuccess(int count, String nextUrl, String body);
}
