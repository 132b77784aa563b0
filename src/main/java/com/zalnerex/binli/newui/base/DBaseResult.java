/*
 * Generic response holder with a status code, an untyped exception value and a typed detail,
 * printed by toString.
 */
package com.zalnerex.binli.newui.base;

public class DBaseResult<T> {
    public Object exception;
    public T detail;
    public int status;

    @Override
    public String toString() {
        return "DBaseResult{" +
                "status:" + status + ", exception:" + exception + ", detail:" + detail + '}';
    }
}
