package com.zalnerex.binli.bean;

import java.util.List;

/**
 * A paged reply {"status":..,"detail":{"count","next","previous","results":[T]}} (parsed with a TypeToken).
 */
public class BaseTakecareBean<T> {

    public int status;
    public Detail<T> detail;

    public static class Detail<T> {

        public int count;
        public String next;
        public String previous;
        public List<T> results;
    }
}
