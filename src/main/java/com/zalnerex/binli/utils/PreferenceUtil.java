/*
 * Typed get and set wrappers over a single private SharedPreferences file that every method
 * shares, so a value written by a setter reads back through the matching getter under the same
 * name. Each write opens its own editor and calls commit, which writes synchronously before
 * returning.
 */
package com.zalnerex.binli.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceUtil {

	/**
	 * Removes every key in the file, not only the keys set through this class.
	 */
	public static void clearSharePref(Context context) {
		Editor editor = getPreferences(context).edit();
		editor.clear();
		editor.commit();

	}

	/**
	 * Returns defValue when the key is absent; reading a key stored as another type throws
	 * ClassCastException.
	 */
	public static boolean getBooleanValue(String name, boolean defValue, Context context) {
		return getPreferences(context).getBoolean(name, defValue);
	}

	public static float getFloatValue(String name, float defValue, Context context) {
		return getPreferences(context).getFloat(name, defValue);
	}

	public static int getIntValue(String name, int defValue, Context context) {
		return getPreferences(context).getInt(name, defValue);
	}

	public static long getLongValue(String name, long defValue, Context context) {
		return getPreferences(context).getLong(name, defValue);
	}

	private static SharedPreferences getPreferences(Context context) {
		// Every method goes through this one file name in MODE_PRIVATE, so only this app can read
		// it.
		return context.getSharedPreferences("com.zalnerex.binli", Context.MODE_PRIVATE);
	}

	public static String getStringValue(String name, String defValue, Context context) {
		return getPreferences(context).getString(name, defValue);
	}

	public static void setBooleanValue(String name, boolean value, Context context) {
		Editor editor = getPreferences(context).edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	public static void setFloatValue(String name, float value, Context context) {
		Editor editor = getPreferences(context).edit();
		editor.putFloat(name, value);
		editor.commit();
	}

	public static void setIntValue(String name, int value, Context context) {
		Editor editor = getPreferences(context).edit();
		editor.putInt(name, value);
		editor.commit();
	}

	public static void setLongValue(String name, long value, Context context) {
		Editor editor = getPreferences(context).edit();
		editor.putLong(name, value);
		editor.commit();
	}

	public static void setStringValue(String name, String value, Context context) {
		Editor editor = getPreferences(context).edit();
		editor.putString(name, value);
		editor.commit();
	}
}
