package com.i90s.app.frogs.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.i90s.app.frogs.AppRun;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** UI helpers for the live screens' tests (general: any list row, dialog or toast). */
public final class LiveRun {

    private LiveRun() {
    }

    /** Taps the list row that shows this text. */
    public static void tapRow(View root, String text) {
        for (TextView view : AppRun.views(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                View row = view;
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppRun.texts(root));
    }

    /** Taps the view with this id that holds the text view showing this text. */
    public static void tap(View root, String text, int id) {
        for (TextView view : AppRun.views(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                View target = view;
                while (target.getId() != id) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + AppRun.texts(root));
    }

    /** The dialog shown last, once it is up and shows this text. */
    public static View dialogWith(String text) {
        AppRun.waitUntil("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for a toast with this text, plain or with the app's own toast view. */
    public static void waitToast(String text) {
        AppRun.waitUntil("toast " + text, () -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && (text.equals(ShadowToast.getTextOfLatestToast())
                    || toast.getView() != null && AppRun.texts(toast.getView()).contains(text));
        });
    }
}
