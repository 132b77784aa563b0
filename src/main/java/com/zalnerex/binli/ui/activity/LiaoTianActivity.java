/*
 * Displays the activity_liao_tian layout when created; it holds no fields, listeners or data
 * loading of its own.
 */
package com.zalnerex.binli.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zalnerex.binli.R;

public class LiaoTianActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liao_tian);
    }
}
