/*
 * Hosts whatever fragment the caller names: the "CLASSNAME" extra carries the Fragment class and
 * "ARGS" its arguments bundle.
 */
package com.zalnerex.binli.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zalnerex.binli.R;

@SuppressWarnings("ALL")
public class ShowActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_activity_layout);
        Class<?> clazz = (Class<?>) getIntent().getSerializableExtra("CLASSNAME");
        Bundle args = getIntent().getBundleExtra("ARGS");
        try
        {
            // Needs a public no-argument constructor; a missing class, or one that is not a
            // Fragment, throws, is only printed, and leaves the container empty.
            Fragment fragment = (Fragment) clazz.newInstance();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.show_activity_layout, fragment).commit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
