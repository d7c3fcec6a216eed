/*
 * Static helpers that build and show the app's dialogs and toasts; no state is kept between calls.
 * Each dialog is shown first, and its window is then given a custom layout, gravity and a size
 * taken as a fraction of the screen or display. Button clicks dismiss the dialog and then report
 * to the optional VLResHandler: handlerSuccess on confirm, handlerError(-1, ...) on cancel, and
 * some close paths report nothing. The toast helper swaps the system toast view for a rounded,
 * semi-transparent label built in code.
 */
package com.i90s.app.frogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.VLUtils;

/**
 * Dialog控制器
 */
public class I90Dialog {

    /**
     * 显示确认取消的dialog
     *
     * @param content
     * @param context
     * @param resHandler
     */
    public static void showOkCancelDialog(String content, Context context, VLResHandler resHandler) {
        showOkCancelDialog(content, "确认", "取消", context, resHandler);
    }

    public static void showOkCancelDialog(String content, String ok, String cancel, Context context, VLResHandler resHandler) {
        showNormalDialog(content, ok, cancel, context, false, resHandler);
    }

    public static void showOkCancelDialog(String content, Context context) {
        showOkCancelDialog(content, "确认", "取消", context);
    }

    public static void showOkCancelDialog(String content, String ok, String cancel, Context context) {
        showNormalDialog(content, ok, cancel, context, false, null);
    }

    /**
     * The title feature is requested before show(), because a window feature can no longer be
     * requested once content has been added. setContentView comes after show(), so the alert's own
     * content, installed when it is first shown, does not replace the layout. Width is 7/9 of the
     * screen, computed in integers: a 1080 px screen gives 1080 * 7 / 9 = 840 px. Height wraps the
     * content.
     */
    private static AlertDialog crateAlertDialog(Context context, int layout) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.I90BaseAlert).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = VLUtils.getScreenWidth(context) * 7 / 9;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setContentView(layout);
        return dialog;
    }

    /**
     * The dialog's layout must contain title, content and sureTv, or the lookups return null and
     * the setText calls fail. An empty title or content hides its view instead of leaving a blank
     * gap. An empty ok label falls back to "确定". Clicking sureTv dismisses first, then calls
     * handlerSuccess if a handler was given.
     */
    private static void initAlertDialog(final AlertDialog dialog, String title, String content, String ok, final VLResHandler resHandler) {
        final Window window = dialog.getWindow();
        TextView dialog_title = window.findViewById(R.id.title);
        TextView dialog_content = window.findViewById(R.id.content);
        TextView sureTv = window.findViewById(R.id.sureTv);
        if (VLUtils.stringIsEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setText(title);
        }
        if (VLUtils.stringIsEmpty(content)) {
            dialog_content.setVisibility(View.GONE);
        } else {
            dialog_content.setText(content);
        }
        sureTv.setText(VLUtils.stringIsEmpty(ok) ? "确定" : ok);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (resHandler != null) {
                    resHandler.handlerSuccess();
                }
            }
        });
    }

    public static void showWyhCmdLinkDialog(Context context, String title, String content, String ok, final VLResHandler resHandler) {
        final AlertDialog dialog = crateAlertDialog(context, R.layout.group_common_cancel_ok_dialog);
        initAlertDialog(dialog, title, content, ok, resHandler);
        // Cancel only dismisses. Unlike confirm, it never calls the handler, so a caller learns of
        // nothing but a confirm.
        TextView cancelTv = dialog.getWindow().findViewById(R.id.cancelTv);
        cancelTv.setText("取消");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public static void showOkDialog(Context context, String title, String content, String ok, final VLResHandler resHandler) {
        final AlertDialog dialog = crateAlertDialog(context, R.layout.group_mine_wallet_dialog);
        initAlertDialog(dialog, title, content, ok, resHandler);
    }

    /**
     * singleBtnLayout chooses which button row is visible. In the single row, only tv_singlecancel
     * shows, and it carries the cancel text. Outside touches do not close the dialog. The back key
     * still cancels it, though, and no cancel listener is set, so that path reports nothing to the
     * handler.
     */
    public static void showNormalDialog(String content, String ok, String cancel, Context context, boolean singleBtnLayout, final VLResHandler resHandler) {
        final AlertDialog okCancelDialog = new AlertDialog.Builder(context, R.style.I90BaseAlert).create();
        okCancelDialog.setCanceledOnTouchOutside(false);
        okCancelDialog.show();
        Window window = okCancelDialog.getWindow();
        // Set after show() so the alert's own content, installed when it is first shown, does not
        // overwrite this layout.
        window.setContentView(R.layout.dialog_ok_cancel);
        //设置内容在中间
        window.setGravity(Gravity.CENTER);


        TextView tv_content = okCancelDialog.getWindow().findViewById(R.id.tv_content);

        View double_btnlayout = okCancelDialog.getWindow().findViewById(R.id.double_btnlayout);
        View single_btnlayout = okCancelDialog.getWindow().findViewById(R.id.single_btnlayout);
        if (singleBtnLayout) {
            double_btnlayout.setVisibility(View.GONE);
            single_btnlayout.setVisibility(View.VISIBLE);
        } else {
            double_btnlayout.setVisibility(View.VISIBLE);
            single_btnlayout.setVisibility(View.GONE);
        }

        TextView tv_ok = okCancelDialog.getWindow().findViewById(R.id.tv_ok);
        TextView tv_cancel = okCancelDialog.getWindow().findViewById(R.id.tv_cancel);

        TextView tv_singlecancel = okCancelDialog.getWindow().findViewById(R.id.tv_singlecancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okCancelDialog.dismiss();
                if (null != resHandler) {
                    resHandler.handlerSuccess();
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okCancelDialog.dismiss();
                if (null != resHandler) {
                    // Cancel reports through handlerError with code -1. Callers can use that code
                    // to tell it apart from confirm.
                    resHandler.handlerError(-1, "用户取消了");
                }

            }
        });
        // The single-row button only dismisses, with no handler call. This holds even when
        // resHandler is not null.
        tv_singlecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okCancelDialog.dismiss();
            }
        });
        // Null strings become "" so each label is always set. An old value or the layout default
        // never shows through.
        tv_content.setText(null == content ? "" : content);
        tv_ok.setText(null == ok ? "" : ok);
        tv_cancel.setText(null == cancel ? "" : cancel);
        tv_singlecancel.setText(null == cancel ? "" : cancel);


        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // A display of 1080 x 1920 gives a fixed 384 px height and a 756 px width. Long content
        // must fit inside that height.
        p.height = (int) (I90FrogsAppliaction.getInstance().appDisplayHeight() * 0.2);   //高度设置为屏幕的0.2
        p.width = (int) (I90FrogsAppliaction.getInstance().appDisplayWidth() * 0.7);
        window.setAttributes(p);
    }

    /**
     * @param context      上下文
     * @param resourceId   前景图片
     * @param gravityX     偏移方向
     * @param gravityY     偏移方向
     * @param marginX      偏移距离dip
     * @param marginY      偏移距离dip
     * @param touchOutSide 点击外部是否关闭
     * @param alpha        背景变暗程度 alpha=0 不变暗 alpha=1 完全变暗
     */
    public static void showImageDialog(Context context, int resourceId, int gravityX, int gravityY,
                                       int width, int height, int marginX, int marginY, boolean touchOutSide, float alpha) {

        ImageView view = new ImageView(context);
        //FIT_CENTER 按照比例拉伸至合适大小居中显示
        //CENTER_CROP 按照比例裁切满屏幕
        //FIT_XY 直接拉伸到整个view大小，图片会变形
        //CENTER_INSIDE 按照比例缩放，居中显示合适大小
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(resourceId);


        // This uses the default theme, unlike the other dialogs, so the window keeps the
        // platform's dialog frame around the image.
        final AlertDialog okCancelDialog = new AlertDialog.Builder(context).create();
        okCancelDialog.setCanceledOnTouchOutside(touchOutSide);
        okCancelDialog.show();

        Window window = okCancelDialog.getWindow();

        window.setContentView(view);

        WindowManager.LayoutParams p = window.getAttributes();
        // Horizontal and vertical gravity flags are OR-ed into one value. The x and y offsets
        // below are then measured from the edges that gravity selects.
        window.setGravity(gravityX | gravityY);
        // width, height, marginX and marginY are all in dip and converted to pixels here. For
        // example, 100 dip becomes 100 px at 1x density and 300 px at 3x.
        p.width = VLUtils.dip2px(width);
        p.height = VLUtils.dip2px(height);
        p.x = VLUtils.dip2px(marginX);
        p.y = VLUtils.dip2px(marginY);
        // dimAmount runs from 0 to 1 and sets how dark the area behind the dialog becomes.
        p.dimAmount = alpha;
        window.setAttributes(p);
    }

    public static void showOkDialog(String title, String content, String ok, Context context, boolean isCanCanless, final VLResHandler resHandler) {
        final AlertDialog okDialog = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog).create();
        // isCanCanless controls both outside touches and the back key. When true, either path
        // cancels and fires the listener below.
        okDialog.setCanceledOnTouchOutside(isCanCanless);
        okDialog.setCancelable(isCanCanless);
        // Only a cancel fires this listener. A dismiss() from the OK button does not, so the
        // handler gets exactly one of handlerError(-1, "") or handlerSuccess.
        okDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (resHandler != null) {
                    resHandler.handlerError(-1, "");
                }
            }
        });
        okDialog.show();
        Window window = okDialog.getWindow();
        window.setContentView(R.layout.dialog_ok);

        TextView tv_content = okDialog.getWindow().findViewById(R.id.tv_content);

        TextView tv_title = okDialog.getWindow().findViewById(R.id.tv_title);

        TextView okTv = okDialog.getWindow().findViewById(R.id.tv_ok);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okDialog.dismiss();
                if (null != resHandler) {
                    resHandler.handlerSuccess();
                }
            }
        });

        tv_content.setText(null == content ? "" : content);
        okTv.setText(null == ok ? "" : ok);

        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 68% of the display width; 1080 px gives 734 px. Height is 25% of the display
        // height in both branches.
        p.width = (int) (I90FrogsAppliaction.instance().appDisplayWidth() * 0.68d);
        // An empty or null title hides tv_title. Otherwise the title view is shown and filled.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
            p.height = (int) (I90FrogsAppliaction.instance().appDisplayHeight() * 0.25d);
        } else {
            p.height = (int) (I90FrogsAppliaction.instance().appDisplayHeight() * 0.25d);

            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        window.setAttributes(p);
    }

    public static void showSelfToast(Context context, TextView tv, int duration, int gravity) {
        VLToast.makeText(context, tv, duration).show(gravity);
    }

    public static void showOperateDialog(Context context, String title, String[] operaters, final VLResHandler resHandler) {
        // The tapped row's index goes in through setParam before handlerSuccess. The handler can
        // therefore read which option was chosen while it handles success.
        new AlertDialog.Builder(context).setItems(operaters, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (resHandler != null) {
                    resHandler.setParam(which);
                    resHandler.handlerSuccess();
                }
                dialog.dismiss();
            }
        }).setTitle(title).show();
    }

    public static void showToast(Context context,String msg){
        Toast toast=new Toast(context);
        // A toast made with new Toast has no view of its own. It needs setView before show(), or
        // show() throws.
        toast.setView(getDefaultToastView(context,msg));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private static View getDefaultToastView(Context context,String toastContent) {
        LinearLayout container=new LinearLayout(context);
        LinearLayout content=new LinearLayout(context);
        // Eight values give an x and y radius for each of the four corners. Here all of them are
        // 16 dip, so every corner is equally rounded.
        float[] outerR =  {
                VLUtils.dip2px(16.0f), VLUtils.dip2px(16.0f),
                VLUtils.dip2px(16.0f), VLUtils.dip2px(16.0f)
                , VLUtils.dip2px(16.0f), VLUtils.dip2px(16.0f)
                , VLUtils.dip2px(16.0f), VLUtils.dip2px(16.0f)
        };

        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable=new ShapeDrawable(rr);
        // The ARGB value 0x88000000 is black at alpha 0x88 (136 of 255), so the label is
        // semi-transparent.
        drawable.getPaint().setColor(0x88000000);
        drawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);


        // Newer APIs take setBackground. The older branch uses the deprecated
        // setBackgroundDrawable, which does the same.
        if (Build.VERSION.SDK_INT > 16) {
            content.setBackground(drawable);
        } else {
            content.setBackgroundDrawable(drawable);
        }
        TextView view=new TextView(context);
        view.setMinWidth(VLUtils.dip2px(20.0f));
        view.setText(toastContent);
        view.setGravity(Gravity.CENTER);
        // setTextSize(float) is in sp, so the text scales with the user's font setting.
        view.setTextSize(14);
        view.setTextColor(0xffffffff);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(VLUtils.dip2px(8.0f), VLUtils.dip2px(4.0f), VLUtils.dip2px(8.0f), VLUtils.dip2px(4.0f));
        content.addView(view,layoutParams);
        // The rounded box is a fixed 28 dip tall. Taller text, such as a wrapped message, is
        // clipped rather than growing the toast.
        container.addView(content, ViewGroup.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(28.0f));
        return container;
    }
}
