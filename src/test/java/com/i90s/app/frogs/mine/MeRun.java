package com.i90s.app.frogs.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/** Helpers for the login and "me" tests: typing, pressing, toasts, dialogs and the logged SMS code. */
public final class MeRun {

    private MeRun() {
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Presses the nearest view with a click listener that holds the shown text (a list row, a menu item). */
    public static void clickText(View root, String text) {
        for (TextView view : AppRun.views(root, TextView.class)) {
            if (text.equals(view.getText().toString().trim())) {
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.hasOnClickListeners()) {
                        v.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("nothing to press with \"" + text + "\" in " + AppRun.texts(root));
    }

    /** Presses the icon button on the left of the title bar (I90FrogsTitleBar.setLeftIcon). */
    public static void clickBackIcon(Activity activity) {
        View titleBar = activity.findViewById(R.id.titleBar);
        ((View) AppRun.views(titleBar, ImageView.class).get(0).getParent()).performClick();
    }

    /** A private field of the app's object, for state the screen shows nowhere yet. */
    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds, through its whole start, the activity of this intent (one the app started). */
    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void clickTextToast(View root, String text, String toast) {
        ShadowToast.reset();
        clickText(root, text);
        waitToast(toast);
    }

    /** Presses the view and waits for the toast the app shows. */
    public static void clickToast(View view, String toast) {
        ShadowToast.reset();
        view.performClick();
        waitToast(toast);
    }

    /** Waits for a toast with this text, plain or in the app's own toast view (I90Dialog.showToast). */
    public static void waitToast(String text) {
        AppRun.waitUntil("toast " + text, () -> text.equals(toastText()));
    }

    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            List<String> texts = AppRun.texts(toast.getView());
            return texts.isEmpty() ? null : texts.get(0);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the confirm button of the ok/cancel dialog the app shows now. */
    public static void confirm(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains(content));
        dialog.getWindow().findViewById(R.id.tv_ok).performClick();
    }

    /** The SMS code the stand-in sent to this phone number (it logs it and keeps it in the flow). */
    public static String smsCode(StubServer server, String tel) {
        for (Map<String, Object> flow : server.store.flows.values()) {
            if (tel.equals(flow.get("tel"))) {
                return (String) flow.get("code");
            }
        }
        throw new AssertionError("no SMS code for " + tel);
    }

    /**
     * Answers the app's photo menu (I90LoadLocalPhotoPopupWindow, shown now on this activity) as the
     * gallery does: "从相册选择", then a picture of a solid colour comes back.
     */
    public static void pickPhoto(Activity activity) {
        PopupWindow menu = shadowOf(AppRun.app()).getLatestPopupWindow();
        for (TextView item : AppRun.views(menu.getContentView(), TextView.class)) {
            if ("从相册选择".equals(item.getText().toString())) {
                item.performClick();
            }
        }
        Intent pick = AppRun.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Waits until the activity has finished, and gives its result. */
    public static Intent finished(Activity activity, int resultCode) {
        AppRun.waitUntil(activity + " to finish", activity::isFinishing);
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }
}
