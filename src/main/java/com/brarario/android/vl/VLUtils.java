/*
 * Static helpers for string checks and codecs, hashing, date and number formatting, layout params,
 * TextView spans, JSON reading, HTTP fetches, and device and package queries. Most stand alone,
 * but a few build on each other: stringMd5 sits under getCombinedDeviceId, androidSizeSpan under
 * androidClickSpan, androidPackageInfo under androidCheckUsePermission, and readAll under
 * httpGetUrl. Checked encoding exceptions are rethrown as IllegalArgumentException, while I/O and
 * lookup failures mostly become null, an empty string or false. httpGetUrl is the only method that
 * hands its work to a scheduler; getNetWorkBitmap blocks its caller.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class VLUtils {

    /**
     * Anchored at both ends, so the whole string must match: no spaces, plus sign or prefix before
     * the leading 1.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    public static int dip2px(float dp) {
        VLApplication app = VLApplication.instance();
        // Uses the application's resources when the instance exists and otherwise the system
        // resources, so this still works before the application object is set.
        Resources resources = app != null ? app.getResources() : Resources.getSystem();
        // Adding 0.5 before the int cast rounds positive values half up, e.g. 3dp at density 1.5
        // gives 4.5 + 0.5 = 5; a negative dp is cut toward zero, e.g. -3dp gives -4.5 + 0.5 = -4.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean threadInMain() {
        // A thread with no looper gets null from myLooper, so it reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean stringIsEmpty(String s) {
        // Whitespace counts as content, so a single space is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean stringIsNotEmpty(String s) {
        return !stringIsEmpty(s);
    }

    /**
     * A Chinese mobile number: 11 digits starting with 1.
     */
    public static boolean stringValidatePhoneNumber(String s) {
        return s != null && PHONE_NUMBER.matcher(s).matches();
    }

    public static String stringUrlEncode(String s, String encoding) {
        try {
            // Form encoding, so a space becomes + rather than %20; an unknown charset name turns
            // into the unchecked IllegalArgumentException.
            return URLEncoder.encode(s, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String stringUrlDecode(String s, String encoding) {
        try {
            // A + turns back into a space, and URLDecoder itself throws IllegalArgumentException
            // for a malformed % sequence.
            return URLDecoder.decode(s, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String bytesToString(byte[] bytes, String charset) {
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String stringMd5(String s) {
        // DigestUtils hashes the UTF-8 bytes of s and returns lower-case hex.
        return DigestUtils.md5Hex(s);
    }

    /**
     * Hex MD5 of the file's content, read bufferSize bytes at a time; null if it can't be read.
     */
    public static String fileMd5(String path, int bufferSize) {
        // A fresh digest on each call, so concurrent calls share no state.
        MessageDigest digest = DigestUtils.getMd5Digest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[bufferSize];
            int n;
            // read returns -1 at end of file, and the loop stops on any result not above 0; a
            // zero-length buffer therefore ends it at once, and a negative bufferSize throws
            // before the loop is reached.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            // try-with-resources has already closed the stream by the time this catch runs.
            VLDebug.logE("fileMd5 %s", path, e);
            return null;
        }
        return Hex.encodeHexString(digest.digest());
    }

    /**
     * "" for a null date.
     */
    public static String dateToString(Date date, String pattern) {
        // A new formatter on each call keeps callers from sharing SimpleDateFormat, which is not
        // thread-safe; with the default locale, month and day names follow the device language.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String floatToString(double value, int digits) {
        // Locale.US keeps the dot as decimal separator; e.g. value 3.14159 with digits 2 builds
        // the pattern %.2f and gives 3.14.
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    /**
     * Whole years from birthday to today; a birthday in the future is an error.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Full timestamps are compared, so a birthday set later today also counts as in the future
        // and throws.
        if (birth.after(now)) {
            throw new IllegalArgumentException("出生日期不能晚于今天");
        }
        // Starts from the difference in years and takes one off if this year's birthday has not
        // come yet, e.g. born on the 15th of a month and checked on the 14th of that month 24
        // years later, the result is 24 - 1 = 23; on the 15th it is 24. A leap-day birthday counts
        // from the first of March in common years.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static int getPageCount(int total, int perPage) {
        // Ceiling division: 25 items at 10 per page gives (25 + 9) / 10 = 3, and 0 items gives 0;
        // a perPage of 0 throws ArithmeticException.
        return (total + perPage - 1) / perPage;
    }

    /**
     * Width and height are pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants; each of
     * these helpers only picks the LayoutParams class that matches the parent container.
     */
    public static LinearLayout.LayoutParams paramsLinear(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams paramsRelative(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static FrameLayout.LayoutParams paramsFrame(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public static ViewGroup.LayoutParams paramsGroup(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    public static byte[] bitmapToJpegBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // quality runs from 0 to 100 as Bitmap.compress expects, and JPEG drops any alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * True for a touch down outside the focused EditText, which then should lose the keyboard.
     */
    public static boolean isShouldHideInput(View focused, MotionEvent event) {
        // Only ACTION_DOWN counts, so a move or a lift never hides the keyboard; a null focused
        // view fails instanceof and gives false.
        if (!(focused instanceof EditText) || event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int[] location = new int[2];
        // The view's place and the raw touch point are both in screen coordinates, so parent
        // offsets don't skew the test.
        focused.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + focused.getWidth(), location[1] + focused.getHeight());
        // Rect.contains leaves out the right and bottom edges, so a touch exactly on them counts
        // as outside.
        return !bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * text in color; a size above 0 (in dp) and a style other than 0 (Typeface style) are applied too.
     */
    public static CharSequence androidSizeSpan(String text, int color, int size, int style) {
        SpannableString span = new SpannableString(text);
        // Each span covers the whole text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either end outside it.
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (size > 0) {
            span.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style != 0) {
            span.setSpan(new StyleSpan(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * A click on the text sets tag on the clicked view and then calls listener. The TextView needs
     * a LinkMovementMethod for clicks to arrive: see androidClickSpanTaps.
     */
    public static CharSequence androidClickSpan(String text, final int color, int size, final Object tag, final View.OnClickListener listener) {
        // Style is passed as 0, so click text is never bold or italic; the colored, sized copy is
        // what the click span is added onto.
        SpannableString span = new SpannableString(androidSizeSpan(text, color, size, 0));
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The tag is set on the clicked widget itself and replaces any earlier tag, so one
                // listener shared by several spans can tell them apart with getTag.
                widget.setTag(tag);
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look: the given color is used instead of the theme's
                // link color, and the underline is dropped.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Gives textView the LinkMovementMethod its click spans need. That method takes every tap on
     * the text, so a tap off the spans (one that leaves no span selected) goes to offSpanTarget.
     */
    public static void androidClickSpanTaps(TextView textView, final View offSpanTarget) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectionStart is -1 when the text holds no selection at all.
                if (((TextView) v).getSelectionStart() < 0) {
                    // performClick runs offSpanTarget's own click listener, as a direct tap on it
                    // would.
                    offSpanTarget.performClick();
                }
            }
        });
    }

    public static JSONObject jsonParseFrom(String s) {
        try {
            // Malformed text, or a NullPointerException, gives null instead of an exception, so
            // callers must check the result.
            return new JSONObject(s);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static String jsonGetString(JSONObject object, String key, String defaultValue) {
        // isNull is true for a missing key and for a JSON null alike; without this check optString
        // would turn a JSON null into the text null. Other values, such as numbers, come back as
        // their string form.
        return object.isNull(key) ? defaultValue : object.optString(key, defaultValue);
    }

    /**
     * GET on background thread 2; the handler gets the body, or an error with the HTTP status
     * (or -1 when the request failed).
     */
    public static void httpGetUrl(final String url, final VLAsyncHandler<byte[]> handler) {
        // The handler is called from inside the scheduled block, not from the caller's thread.
        VLScheduler.instance.schedule(0, 2, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int status = connection.getResponseCode();
                    // Any status outside 200 to 299 is an error: status / 100 makes 204 into 2 and
                    // 304 into 3.
                    if (status / 100 != 2) {
                        handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, status, "HTTP " + status);
                        return;
                    }
                    // readAll closes the stream, and the finally block then disconnects.
                    handler.handlerSuccess(readAll(connection.getInputStream()));
                } catch (IOException e) {
                    // The code -1 marks a failed connect or read rather than an HTTP status; the
                    // message may be null.
                    handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, -1, e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Blocking download and decode; null on any failure.
     */
    public static Bitmap getNetWorkBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // An error status makes getInputStream throw IOException, and decodeStream gives null
            // for data it can't decode, so both cases end in null. Android rejects network access
            // on the main thread with an unchecked exception that is not caught here.
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            VLDebug.logE("getNetWorkBitmap %s", url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads 8 KB at a time into a growing buffer until read returns -1; the finally closes the
     * input even when a read throws.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * MD5 of values that stay the same for this device and app install.
     */
    public static String getCombinedDeviceId(Context context) {
        // A null ANDROID_ID joins as the text null, so a hash is still made; the | separators keep
        // neighbouring fields from running together, e.g. ab + c against a + bc.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return stringMd5(androidId + "|" + Build.BOARD + "|" + Build.BRAND + "|" + Build.DEVICE + "|" + Build.MODEL + "|" + Build.PRODUCT);
    }

    /**
     * The SIM's subscriber id, or "" when it is unknown or not permitted.
     */
    public static String androidIMSI(Context context) {
        try {
            // Without the phone-state permission getSubscriberId throws SecurityException, which
            // is a RuntimeException, so it ends as the empty string, as a missing service does.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static boolean isMIUI() {
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection; any
            // failure on the way (class, method or call) gives false, and only a non-empty
            // property value gives true.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String version = (String) properties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return stringIsNotEmpty(version);
        } catch (Exception e) {
            return false;
        }
    }

    public static PackageInfo androidPackageInfo(Context context, int flags) {
        try {
            // Looks up this app's own package; flags choose the extra data filled in, such as
            // GET_PERMISSIONS.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when the app's manifest declares every one of the permissions.
     */
    public static boolean androidCheckUsePermission(Context context, String[] permissions) {
        // Checks what the manifest declares, not whether the user has granted a runtime
        // permission.
        PackageInfo info = androidPackageInfo(context, PackageManager.GET_PERMISSIONS);
        // With no package info or no declared permissions, only an empty request succeeds.
        if (info == null || info.requestedPermissions == null) {
            return permissions.length == 0;
        }
        for (String permission : permissions) {
            boolean declared = false;
            for (String requested : info.requestedPermissions) {
                // The OR keeps any match found while the rest of the declared list is still
                // scanned.
                declared |= permission.equals(requested);
            }
            if (!declared) {
                return false;
            }
        }
        return true;
    }

    public static void androidDail(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
