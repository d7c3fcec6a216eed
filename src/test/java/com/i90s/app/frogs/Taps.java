package com.i90s.app.frogs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Taps as a user makes them: on a shown text, on a dialog's button; and results handed back. */
public final class Taps {

    private Taps() {
    }

    /** The shown text view under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        for (TextView view : AppRun.views(root, TextView.class)) {
            if (text.equals(view.getText().toString().trim())) {
                return view;
            }
        }
        return null;
    }

    /** Taps the shown text (waiting for it), or the nearest view around it that takes clicks. */
    public static void click(View root, String text) {
        AppRun.waitText(root, text);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle(100);
    }

    /** The view of the dialog shown last, once it shows this text. */
    public static View dialog(String text) {
        AppRun.waitUntil("a dialog with " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for the dialog showing text, then taps its button named button. */
    public static void answer(String text, String button) {
        click(dialog(text), button);
    }

    /** The view of the page at index of the activity's pager (fragments without a view, such as Glide's, left out). */
    public static View tab(FragmentActivity activity, int index) {
        List<View> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null) {
                pages.add(fragment.getView());
            }
        }
        return pages.get(index);
    }

    /** Hands the result that finished activity from set back to the activity that started it. */
    public static void result(Activity from, Activity to, Intent request) {
        assertNotNull(request);
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.idle(100);
    }
}
