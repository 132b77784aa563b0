package com.zalnerex.binli.bean;

import com.zalnerex.binli.newui.base.DBaseResult;

/**
 * A reply {"status":..,"detail":{..}} whose detail is one object of type T (parsed with a TypeToken);
 * the same wrapper as DBaseResult.
 */
public class BaseObjBean<T> extends DBaseResult<T> {
}
