/*
 * Looks up resource ids by name in the app's own package. Each lookup returns 0 when no resource
 * of the requested type has that name.
 */
package cn.com.zalrivik.venvy.util;

import android.content.Context;

public final class ResourceUtils {
    public static int getDrawableId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    public static int getImageId(Context context, String resourceName) {
        int drawableId = ResourceUtils.getDrawableId(context, resourceName);
        if (drawableId != 0) {
            return drawableId;
        }
        // Used only when no drawable of that name exists, so a drawable wins over a mipmap with
        // the same name.
        return context.getResources().getIdentifier(resourceName, "mipmap", context.getPackageName());
    }

    public static int getStyleId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "style", context.getPackageName());
    }
}
