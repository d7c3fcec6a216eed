/*
 * Shows operation labels in a popup whose rows report their index through the VLAsyncHandler and
 * then close it. The constructor stores the fields, sizes and styles the window, then builds a
 * RecyclerView whose adapter relays row clicks through OnCLickListener back to the popup. When
 * bgAlpha is below 1 the activity window is dimmed while the popup is open and reset to full alpha
 * on dismiss.
 */
package com.i90s.app.frogs;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i90s.app.frogs.recyclerview.decoration.DividerDecoration;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLUtils;

public class I90PopupWindow extends PopupWindow {

    private VLActivity mContext;
    private String[] mOperates;
    private VLAsyncHandler mAsyncHandler;

    /**
     * @param bgAlpha    设置背景灰色透明度  0-1
     */
    public I90PopupWindow(VLActivity context, String[] operates, int itemHeight, float bgAlpha, VLAsyncHandler asyncHandler) {
        // The fields must be set before initPopupWindowAttrs, which reads mOperates.length for the
        // height; operates therefore must not be null, even though the adapter itself tolerates
        // null.
        this.mContext = context;
        this.mOperates = operates;
        this.mAsyncHandler = asyncHandler;
        initPopupWindowAttrs(this.mContext, itemHeight, bgAlpha);
        initView(itemHeight);
    }

    /**
     * Row height defaults to 36 dp.
     */
    public I90PopupWindow(VLActivity context, String[] operates, float bgAlpha, VLAsyncHandler asyncHandler) {
        this(context, operates, 36, bgAlpha, asyncHandler);
    }

    /**
     * A bgAlpha of 1 leaves the window undimmed and registers no dismiss listener.
     */
    public I90PopupWindow(VLActivity context, String[] operates, VLAsyncHandler asyncHandler) {
        this(context, operates, 36, 1, asyncHandler);
    }

    //设置Popupwindow属性
    private void initPopupWindowAttrs(final VLActivity context, int itemHeight, float bgAlpha) {
        // Integer division: a 1080 px wide screen gives 1080 / 5 * 2 = 432 px, two fifths of the
        // width.
        this.setWidth(VLUtils.getScreenWidth(mContext) / 5 * 2);
        // Each row counts itemHeight plus 0.5 dp, matching the 0.5 dp divider set in initView; 36
        // dp rows with three labels give dip2px(36.5) * 3.
        this.setHeight(VLUtils.dip2px((float) (0.5 + itemHeight)) * mOperates.length);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.style_popup_anim);
        // The dismiss listener is installed only together with dimming, so alpha is restored
        // exactly when it was lowered.
        if (bgAlpha < 1) {
            setWindowBackground(context, bgAlpha);
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowBackground(context, 1f);
                }
            });
        }
    }

    //初始化view
    private void initView(int itemHeight) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setLayoutParams(VLUtils.paramsLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        DividerDecoration itemDecoration = new DividerDecoration(R.color.bg_divider, VLUtils.dip2px(0.5f));
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        PopupWindowAdapter popupWindowAdapter = new PopupWindowAdapter(mContext, mOperates, itemHeight, new OnCLickListener() {
            @Override
            public void onClick(View v, int position) {
                // The position is the tapped row's layout position, which indexes operates; the
                // popup closes after every tap, whether or not a handler was given.
                if (mAsyncHandler != null) {
                    mAsyncHandler.handlerSuccess(position);
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(popupWindowAdapter);
        this.setContentView(recyclerView);
    }

    //设置窗口背景色
    private void setWindowBackground(VLActivity context, float bgAlpha) {
        // Lowers the activity window's own alpha and adds FLAG_DIM_BEHIND; the 1f passed on
        // dismiss makes the window opaque again.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }

    /**
     * Each row is a bare TextView, which is why the ViewHolder casts itemView straight to
     * TextView.
     */
    private class PopupWindowAdapter extends RecyclerView.Adapter<PopupWindowAdapter.ViewHolder> {

        private Context mContext;
        private String[] mDescrs;
        private int mItemHeight;
        private OnCLickListener mClickListener;

        PopupWindowAdapter(Context context, String[] descrs, int itemHeight, OnCLickListener onCLickListener) {
            this.mContext = context;
            this.mDescrs = descrs;
            this.mItemHeight = itemHeight;
            this.mClickListener = onCLickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(mContext);
            // Row height uses itemHeight alone, without the extra 0.5 dp the window height adds
            // per row.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VLUtils.dip2px(mItemHeight));
            textView.setPadding(VLUtils.dip2px(12), 0, 0, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(params);
            // Opaque dark gray text at 15 sp, centered vertically with a 12 dp left inset.
            textView.setTextColor(0xff4a4a4a);
            textView.setTextSize(15);
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A null label array gives a count of zero below, so this fallback is paired with an
            // empty list.
            holder.mDescr.setText(mDescrs == null ? "" : mDescrs[position]);
        }

        @Override
        public int getItemCount() {
            return mDescrs == null ? 0 : mDescrs.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mDescr;

            public ViewHolder(View itemView) {
                super(itemView);
                this.mDescr = (TextView) itemView;
                mDescr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onClick(v, getLayoutPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Carries a row click from the adapter to the popup, with the clicked view and its position.
     */
    interface OnCLickListener {
        void onClick(View view, int position);
    }
}
