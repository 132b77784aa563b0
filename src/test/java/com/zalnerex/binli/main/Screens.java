package com.zalnerex.binli.main;

import android.app.Activity;
import android.view.View;
import binli.server.AppDriver;
import java.time.Duration;

/** Steps a person takes between screens: log in to the main screen, open a tab, tap a view that starts a screen. */
public final class Screens {
    private Screens() {
    }

    /** Logs in on the log-in screen and opens the main screen the app starts (ScreenCheck runs on it). */
    public static Activity main(AppDriver d, String phone) {
        d.logIn(phone, "123456");
        return d.follow();
    }

    /** Taps a tab of the main screen (it must be shown) and looks at the screen it shows. */
    public static void tab(AppDriver d, Activity main, int tab) {
        tap(main.findViewById(tab));
        d.advance(Duration.ofMillis(500));
        d.check(main);
    }

    /** Taps a view a person sees: it must be shown and have a size. */
    public static void tap(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError("not shown: " + v);
        v.performClick();
    }

    /** The dialog on show whose window holds the word (a screen's loading dialogs may have come and gone after it). */
    public static android.app.Dialog shownDialog(String word) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(word)) return dialog;
        }
        throw new AssertionError("no dialog shows " + word);
    }

    /** The words shown in a view and its children. */
    public static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (!v.isShown()) return out;
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString().trim());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Taps a view and opens the screen the app starts from it. */
    public static Activity open(AppDriver d, View v) {
        while (d.nextStarted() != null) {
            // starts from before the tap
        }
        tap(v);
        d.settle();
        return d.follow();
    }
}
