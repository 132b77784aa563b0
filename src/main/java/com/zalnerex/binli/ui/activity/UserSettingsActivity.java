/*
 * Shows the user settings layout and registers the activity as the click listener of the head
 * image row.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnerex.binli.R;

public class UserSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout headImage;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.usersettings_activity);
        headImage = (LinearLayout) findViewById(R.id.userInfo_headImage);

        init();

    }

    private void init() {
        headImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so a tap on the head image row currently does
        // nothing.
        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }



}
