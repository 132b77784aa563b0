package com.zalnerex.binli.bean;

/**
 * A reply {"status":..,"detail":{..}} whose detail is one object of type T (parsed with a TypeToken).
 */
public class BaseObjBean<T> {

    public int status;
    public T detail;
}
