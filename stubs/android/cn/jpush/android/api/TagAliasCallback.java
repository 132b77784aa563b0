/*
 * Stand-in for JPush (cn.jpush.android.api.TagAliasCallback): told the result of setAlias/setTags
 * (0 = success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
