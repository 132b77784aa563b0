/*
 * Limits the length of a customer name: text that UtilText.isEnglish accepts may reach 40
 * characters, and any other text 10, with overlong input cut down to fit.
 */
package com.zalnerex.binli.ui.activity.customer.filter;

import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.zalnerex.binli.utils.UtilText;

/**
 * 描述：    客户姓名输入过滤器
 */

public class CustomerNameFilter implements InputFilter {
    // 英文名称最大长度
    private static final int MAX_US_LENGTH = 40;
    // 中文名称最大长度
    private static final int MAX_ZH_LENGTH = 10;

    /**
     * Returns null, which keeps source as typed, when dest plus source fits within max. Otherwise
     * it returns an empty string if dest is already full, or else source cut to the room left.
     * Example: dest 8, source 5, max 10 returns the first 2 characters of source.
     */
    @Nullable
    private CharSequence getCharSequence(CharSequence source, Spanned dest, int max) {
        if ((dest.toString().length() + source.toString().length()) > max) {
            return dest.toString().length() >= max ? "" : dest.toString().length() == 0 ? source.toString().substring(0, max) : source.toString().substring(0, max - dest.toString().length());
        } else {
            return null;
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 被替换的部分不计入长度
        dest = new SpannableStringBuilder(dest).delete(dstart, dend);
        if (UtilText.isEnglish(dest.toString())) {
            if (UtilText.isEnglish(source.toString())) {
                return getCharSequence(source, dest, MAX_US_LENGTH);
            } else {
                // Adding non-English text to an English name switches the cap to 10, so the input
                // is refused outright once the name already has 10 characters.
                return dest.toString().length() >= MAX_ZH_LENGTH ? "" : getCharSequence(source, dest, MAX_ZH_LENGTH);
            }
        } else {
            return getCharSequence(source, dest, MAX_ZH_LENGTH);
        }
    }
}
