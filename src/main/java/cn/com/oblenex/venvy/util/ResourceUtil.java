package cn.com.oblenex.venvy.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so the player needs no compiled R class.
 * Every method returns 0 when no resource of that name and type exists.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
