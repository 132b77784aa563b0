/*
 * Attaches a watcher that rewrites an EditText in place so it holds at most nine integer digits
 * and two decimal places. Each setText inside the watcher fires it again on the corrected text,
 * which then passes through unchanged.
 */
package com.zalnerex.binli.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextUtils {
    //最多两位小数
    public static void afterDotTwo(final EditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count) {
                //判断是否有.字符
                if (s.toString().contains(".")) {
                    //整数部分最多九位
                    if (s.toString().indexOf(".") > 9) {
                        // For example, "1234567890.5" becomes "123456789.5", with the cursor
                        // placed after the ninth digit.
                        s = s.toString().subSequence(0, 9) + s.toString().substring(s.toString().indexOf("."));
                        text.setText(s);
                        text.setSelection(9);
                    }
                } else {
                    if (s.toString().length() > 9) {
                        s = s.toString().subSequence(0, 9);
                        text.setText(s);
                        text.setSelection(9);
                    }
                }
                //判断小数点后位数是否大于两位
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    // Keeps the dot plus two digits, so "3.14159" becomes "3.14".
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    text.setText(s);
                    text.setSelection(s.length());
                }
                //如果第一位是0且第二位不是小数点，只保留0
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1&&!s.toString().substring(1,2).equals(".")) {
                    text.setText(s.subSequence(0,1));
                    text.setSelection(1);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A leading dot gets a 0 in front, so ".5" becomes "0.5", with the cursor placed
                // right after the 0.
                if (text.getText().toString().trim()!= null&&!text.getText().toString().trim().equals("")&&text.getText().toString().trim().substring(0, 1).equals(".")) {
                    text.setText("0" + text.getText().toString().trim());
                    text.setSelection(1);
                }

            }
        });

    }
}
