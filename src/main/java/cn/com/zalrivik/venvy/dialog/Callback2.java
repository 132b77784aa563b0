/*
 * Declares no methods, so implementing it adds only a type, no behaviour.
 */
package cn.com.zalrivik.venvy.dialog;

public interface Callback2 {
}
