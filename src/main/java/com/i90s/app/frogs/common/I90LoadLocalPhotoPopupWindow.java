package com.i90s.app.frogs.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLUtils;

import java.io.InputStream;

/**
 * Bottom menu to take a photo with the camera or pick one from the gallery. The chosen picture is
 * scaled down (and, with cutForAvatar, cut to its centre square) and reported to the handler as a
 * LoadPhotoResult; a cancelled or failed pick is reported as an error. The context must be the
 * VLActivity that shows the menu, since the picture comes back as its activity result.
 */
public class I90LoadLocalPhotoPopupWindow extends PopupWindow {

    public static class LoadPhotoResult {
        private final Bitmap mCutResult;

        LoadPhotoResult(Bitmap cutResult) {
            mCutResult = cutResult;
        }

        public Bitmap getCutResult() {
            return mCutResult;
        }
    }

    private static final String RESULT_KEY = "I90LoadLocalPhotoPopupWindow";
    private static final int REQUEST_CAMERA = 0x7A01;
    private static final int REQUEST_GALLERY = 0x7A02;
    private static final int MAX_SIDE = 1280;
    private static final int AVATAR_SIDE = 640;

    private final Context mContext;
    private final boolean mCutForAvatar;
    private final VLAsyncHandler<LoadPhotoResult> mHandler;
    private Uri mCameraUri;

    public I90LoadLocalPhotoPopupWindow(Context context, boolean cutForAvatar, VLAsyncHandler<LoadPhotoResult> handler) {
        super(context);
        mContext = context;
        mCutForAvatar = cutForAvatar;
        mHandler = handler;

        FrameLayout root = new FrameLayout(context);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFF5F5F2);
        panel.setClickable(true);
        panel.addView(menuButton(context, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                takePhoto();
            }
        }));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFEBEBE8);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        panel.addView(menuButton(context, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pickPhoto();
            }
        }));
        View cancel = menuButton(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = VLUtils.dip2px(8);
        panel.addView(cancel);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    private static View menuButton(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF007AFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0xFFFFFFFF);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VLUtils.dip2px(50)));
        return button;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // the full picture goes to a new gallery entry; without one the camera returns a thumbnail
            mCameraUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception e) {
            mCameraUri = null;
        }
        if (mCameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(intent, REQUEST_CAMERA, "无法打开相机");
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY, "无法打开相册");
    }

    private void start(Intent intent, int requestCode, String failure) {
        VLActivity activity = (VLActivity) mContext;
        activity.putResultListener(RESULT_KEY, mResultListener);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.removeResultListener(RESULT_KEY);
            deleteCameraEntry();
            fail(failure);
        }
    }

    private final VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, final Intent data) {
            if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
                return;
            }
            ((VLActivity) mContext).removeResultListener(RESULT_KEY);
            if (resultCode != Activity.RESULT_OK) {
                deleteCameraEntry();
                if (mHandler != null) {
                    mHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResCanceled, null);
                }
                return;
            }
            final Uri source = requestCode == REQUEST_CAMERA ? mCameraUri : data == null ? null : data.getData();
            VLScheduler.instance.schedule(0, 2, new VLBlock() {
                @Override
                protected void process(boolean canceled) {
                    Bitmap bitmap = source != null ? decode(source) : thumbnail(data);
                    deleteCameraEntry();
                    if (bitmap == null) {
                        fail("获取图片失败");
                    } else if (mHandler != null) {
                        mHandler.handlerSuccess(new LoadPhotoResult(cut(bitmap)));
                    }
                }
            });
        }
    };

    private void fail(String message) {
        if (mHandler != null) {
            mHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, message);
        }
    }

    private void deleteCameraEntry() {
        if (mCameraUri != null) {
            try {
                mContext.getContentResolver().delete(mCameraUri, null, null);
            } catch (Exception e) {
                // the entry stays in the gallery
            }
            mCameraUri = null;
        }
    }

    private static Bitmap thumbnail(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        Object picture = extras == null ? null : extras.get("data");
        return picture instanceof Bitmap ? (Bitmap) picture : null;
    }

    /**
     * Decodes the picture at about twice MAX_SIDE at most, to spare memory.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = mContext.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = mContext.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap cut(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (mCutForAvatar) {
            int side = Math.min(width, height);
            Bitmap square = Bitmap.createBitmap(bitmap, (width - side) / 2, (height - side) / 2, side, side);
            return side > AVATAR_SIDE ? Bitmap.createScaledBitmap(square, AVATAR_SIDE, AVATAR_SIDE, true) : square;
        }
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width * MAX_SIDE / longest, height * MAX_SIDE / longest, true);
    }
}
