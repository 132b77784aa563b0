package com.zalnerex.binli.customer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import android.widget.EditText;
import binli.server.AppDriver;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.account.LoginActivity;

/** Logs in through the app's log-in screen as a seeded user (boss 13800000001, keeper ...02, beaut ...03). */
final class SignIn {
    static Activity as(AppDriver d, String phone) {
        Activity login = d.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.ch_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 20 && org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() == null; i++) d.settle();
        return login;
    }

    /** The texts of every row a list would show: each adapter position bound into a fresh holder. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            texts(h.itemView, out);
        }
        return String.join(" | ", out);
    }

    /** The texts of one row, at an adapter position, bound into a fresh holder. */
    static String rows1(RecyclerView rv, int position) {
        List<String> out = new ArrayList<>();
        texts(row(rv, position), out);
        return String.join(" | ", out);
    }

    /** The row view at an adapter position, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** The rows of the customer tab's page of the given class. */
    static String page(Activity main, Class<?> page) {
        View v = pageView(main, page);
        return rows((RecyclerView) v.findViewById(R.id.fragment_customer_detail_rcy)) + " || "
                + rows((RecyclerView) v.findViewById(R.id.fragment_customer_detail_content_rcy));
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the shown view whose text is exactly the given one (e.g. a title bar's "确定"). */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " on " + shown(a));
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The view of the customer tab's page of the given class. */
    static View pageView(Activity main, Class<?> page) {
        View v = pageView(((FragmentActivity) main).getSupportFragmentManager().getFragments(), page);
        if (v == null) throw new AssertionError("no page " + page);
        return v;
    }

    /** The pages are the customer tab's own children, so each fragment's children are searched too. */
    private static View pageView(List<Fragment> fragments, Class<?> page) {
        for (Fragment f : fragments) {
            if (page.isInstance(f)) return f.getView();
            View v = f.isAdded() ? pageView(f.getChildFragmentManager().getFragments(), page) : null;
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Taps what a person taps to reach a shown text: the nearest view, the text's own or a container of it, that
     * reacts to a tap (a click listener or a clickable view such as a radio button or a tab, or a list or grid item).
     */
    static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " shown");
        if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError(text + " is not laid out");
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.hasOnClickListeners() || at.isClickable()) {
                at.performClick();
                return;
            }
            if (at.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) at.getParent();
                int i = list.getPositionForView(at);
                list.performItemClick(at, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError(text + " reacts to no tap");
    }

    /** The laid-out row of a list that shows the text. */
    static View rowOf(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        throw new AssertionError("no row " + text + " shown");
    }

    /** The root of the popup window shown last. */
    static View popup() {
        android.widget.PopupWindow w = org.robolectric.Shadows.shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        if (w == null || !w.isShowing()) throw new AssertionError("no popup is shown");
        return w.getContentView().getRootView();
    }

    /** Launches the screen the caller started for a result; back() then hands its result to the caller. */
    static Activity child(AppDriver d, Activity caller) {
        lastFor = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivityForResult();
        Intent i = lastFor.intent;
        try {
            return d.launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static org.robolectric.shadows.ShadowActivity.IntentForResult lastFor;

    static void back(AppDriver d, Activity caller, Activity child) {
        org.robolectric.shadows.ShadowActivity c = org.robolectric.Shadows.shadowOf(child);
        if (c.getResultIntent() != null || c.getResultCode() != 0) org.robolectric.Shadows.shadowOf(caller).receiveResult(lastFor.intent, c.getResultCode(), c.getResultIntent());
        d.settle();
    }

    static String shown(Activity a) {
        return String.join(" | ", AppDriver.texts(a));
    }
}
