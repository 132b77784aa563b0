/*
 * Empty placeholder type with no fields or methods, so instances carry no data.
 */
package com.zalnerex.binli.bean.appoint;

public class AddServicePlanBean {
}
