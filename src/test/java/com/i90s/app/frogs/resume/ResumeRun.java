package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.widget.WheelView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps the résumé tests share: open the editor as a user, press, type, answer popups and dialogs, hand results back. */
final class ResumeRun {

    private ResumeRun() {
    }

    /** Starts the app, logs in and opens the résumé editor as "我" does; returns once the résumé has loaded. */
    static ResumeEditActivity open(String tel) {
        MainActivity main = AppRun.start();
        AppRun.login(tel, "123456");
        ResumeEditActivity.startSelf(main);
        return loaded(AppRun.next(ResumeEditActivity.class));
    }

    static ResumeEditActivity loaded(ResumeEditActivity edit) {
        TextView name = edit.findViewById(R.id.nameTv);
        AppRun.waitUntil("the résumé to load", () -> name.length() > 0);
        return edit;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Presses the shown view with this text under root (or the nearest clickable view around it). */
    static void press(View root, String text) {
        for (TextView view : AppRun.views(root, TextView.class)) {
            if (text.equals(view.getText().toString().trim())) {
                View target = view;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                AppRun.idle(50);
                return;
            }
        }
        fail("no \"" + text + "\" in " + AppRun.texts(root));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRun.idle(50);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The content of the popup window on screen. */
    static View popup() {
        PopupWindow window = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue("a popup is shown", window != null && window.isShowing());
        return window.getContentView();
    }

    /** The content of the dialog on screen. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is shown", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Answers the date popup: moves its year wheel by years, then "确定". */
    static void pickDate(int years) {
        View popup = popup();
        WheelView year = AppRun.views(popup, WheelView.class).get(0);
        year.setCurrentItem(year.getCurrentItem() + years);
        press(popup, "确定");
    }

    /** Hands the result of the finished screen back to the screen that started it, as the system does. */
    static void back(Activity screen, Activity caller) {
        assertTrue(screen + " has finished", screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(caller).receiveResult(new Intent(caller, screen.getClass()), shadow.getResultCode(), shadow.getResultIntent());
        AppRun.idle(50);
    }

    /** Answers "从相册选择" of the photo menu with a picture from the gallery. */
    static void pickPhoto(Activity caller) {
        press(popup(), "从相册选择");
        Intent pick = AppRun.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    /** Taps the picture of a grid cell. */
    static void tapCell(Activity activity, int gridId, int position) {
        AbsListView grid = activity.findViewById(gridId);
        AppRun.waitUntil("cell " + position, () -> grid.getChildCount() > position - grid.getFirstVisiblePosition());
        grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.imageView).performClick();
        AppRun.idle(50);
    }

    /** Presses the rightmost icon of the title bar ("more"). */
    static void more(Activity activity) {
        List<ImageView> icons = AppRun.views(activity.findViewById(R.id.titleBar), ImageView.class);
        ((View) icons.get(icons.size() - 1).getParent()).performClick();
        AppRun.idle(50);
    }

    /** The shown views with this id under the activity's window, in layout order. */
    static List<View> withId(Activity activity, int id) {
        List<View> out = new ArrayList<>();
        for (View view : AppRun.views(root(activity), View.class)) {
            if (view.getId() == id) {
                out.add(view);
            }
        }
        return out;
    }

    /** Waits for a toast the app builds with a view of its own (I90Dialog.showToast). */
    static void waitViewToast(String text) {
        AppRun.waitUntil("toast " + text, () -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && toast.getView() != null && AppRun.texts(toast.getView()).contains(text);
        });
    }

    static List<String> texts(Activity activity) {
        return AppRun.texts(root(activity));
    }
}
