/*
 * Shows album images in a grid with a fixed number of cells per row. The cell width is the screen
 * width divided by that count. In DELETE view mode each cell can show a check icon and a selection
 * mask. Per-item state lives in tags on each AlbumItemData rather than in the views, so it
 * survives view recycling. The tags are the progress current/max pair and the selection flag.
 * startPogress, onProgress and stopPogress each change those tags and then call notifyItemChanged,
 * which rebinds the row so it reads them again.
 */
package com.i90s.app.frogs.resume;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.AlbumItemData;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonAlbumDetailAdapter<T> extends RecyclerArrayAdapter<AlbumItemData<T>> {

    /**
     * Tag keys on each item. The progress bar is shown only while both keys are present.
     */
    public static final int TAG_PROGRESS_CURRENT = 201;
    public static final int TAG_PROGRESS_MAX = 202;

    public interface AlbumItemListener {
        void onClick(final View view, final int pos);

        void onSelect(final View view, final boolean isSelect, final int pos);
    }

    private Context mContext;
    /**
     * The screen width is divided by this value to get the width of each cell's album layout.
     */
    private int mItemCountPerRow = 3;
    /**
     * Read only when a ViewHolder is created, so a new value affects only holders created after
     * the change.
     */
    private int mItemHeightDp = 118;
    private AlbumViewMode mViewMode = AlbumViewMode.READ;
    private AlbumItemData.AlbumItemPrivilege mItemPrivilege = AlbumItemData.AlbumItemPrivilege.READ;
    private String mImageCompressType;
    private AlbumItemListener mAlbumItemListener;

    public CommonAlbumDetailAdapter(final Context context, int countPerRow, final String imageCompressType, final AlbumItemListener albumItemListener) {
        super(context);
        mContext = context;
        mItemCountPerRow = countPerRow;
        mImageCompressType = imageCompressType;
        mAlbumItemListener = albumItemListener;
    }

    public int getItemHeightDp() {
        return mItemHeightDp;
    }

    public void setItemHeightDp(int itemHeightDp) {
        mItemHeightDp = itemHeightDp;
    }

    /**
     * Returns one URL per item, in adapter order.
     */
    public List<String> getItemUrls() {
        List<String> urls = new ArrayList<>(mObjects.size());
        for (AlbumItemData<T> photo : mObjects) {
            urls.add(photo.getImageUrl());
        }
        return urls;
    }

    public List<T> getItemDataList() {
        List<T> dataList = new ArrayList<>(mObjects.size());
        for (AlbumItemData<T> item : mObjects) {
            dataList.add(item.getData());
        }
        return dataList;
    }

    public void setViewMode(final AlbumViewMode viewMode) {
        VLDebug.Assert(viewMode != null);
        mViewMode = viewMode;
    }

    public void setItemPrivilege(final AlbumItemData.AlbumItemPrivilege itemPrivilege) {
        VLDebug.Assert(itemPrivilege != null);
        mItemPrivilege = itemPrivilege;
    }

    /**
     * Values are stored as boxed Long tags, which setData casts back to Long.
     */
    public void onProgress(int pos, long progress, long max) {
        AlbumItemData item = getItem(pos);
        item.setTag(TAG_PROGRESS_CURRENT, progress);
        item.setTag(TAG_PROGRESS_MAX, max);
        notifyItemChanged(pos);
    }

    /**
     * With both values at zero the bar becomes visible but empty until onProgress supplies real
     * numbers.
     */
    public void startPogress(int pos) {

        AlbumItemData item = getItem(pos);
        item.setTag(TAG_PROGRESS_CURRENT, 0L);
        item.setTag(TAG_PROGRESS_MAX, 0L);

        notifyItemChanged(pos);
    }

    /**
     * With both tags removed, the next bind hides the bar and resets it to zero.
     */
    public void stopPogress(int pos) {

        AlbumItemData item = getItem(pos);
        item.removeTag(TAG_PROGRESS_CURRENT);
        item.removeTag(TAG_PROGRESS_MAX);

        notifyItemChanged(pos);
    }

    /**
     * A negative item id falls back to the position. For example, an item with id -1 at position 4
     * yields 4.
     */
    @Override
    public long getItemId(int position) {

        AlbumItemData item = getItem(position);
        long itemId = item.getItemId();

        if (itemId < 0) {
            itemId = position;
        }
        return itemId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(viewGroup);
    }

    public enum AlbumViewMode {
        READ, DELETE
    }

    private class ViewHolder extends BaseViewHolder<AlbumItemData<T>> implements View.OnClickListener {

        /**
         * Tag key for the selection flag, which is stored on the item, not the view.
         */
        public static final int TAG_VIEW_SELECTED = 101;

        private ImageView mCheckIv;
        private ImageView mImageView;
        private ProgressBar mUploadProgressBar;
        private View mMaskView;
        private TextView mAlbumTitleTv;
        private LinearLayout mGuildAlbumLl;

        private I90GlideModel mGlideModel;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_common_album_detail_item);

            FrameLayout itemLayout = findViewById(R.id.commonItemLl);
            // Converts the current dp height to pixels and applies it to each newly created cell.
            itemLayout.getLayoutParams().height = VLUtils.dip2px(getItemHeightDp());

            mCheckIv = findViewById(R.id.checkIv);
            mImageView = findViewById(R.id.imageView);
            mUploadProgressBar = findViewById(R.id.uploadProgressBar);
            mMaskView = findViewById(R.id.maskView);
            mAlbumTitleTv = findViewById(R.id.albumTitleTv);
            mGuildAlbumLl = findViewById(R.id.albumLL);

            mCheckIv.setOnClickListener(this);
            mImageView.setOnClickListener(this);

            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);

            // 设置大小
            mGuildAlbumLl.setLayoutParams(VLUtils.paramsLinear(VLUtils.getScreenWidth(mContext) / mItemCountPerRow, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void setData(AlbumItemData<T> data) {
            super.setData(data);

            if (data.getTitle() != null) {
                mAlbumTitleTv.setVisibility(View.VISIBLE);
                mAlbumTitleTv.setText(data.getTitle());
            } else {
                mAlbumTitleTv.setVisibility(View.GONE);
            }

            // Reset first, because a recycled view may still show a mask. renderItemState may show
            // it again in DELETE mode.
            mMaskView.setVisibility(View.GONE);

            // Abstract URLs load without a compress type. Other URLs pass the adapter's compress
            // type, or an empty string when it is null.
            if (data.isAbstractUrl()) {
                mGlideModel.loadImage(mContext, data.getImageUrl(), mImageView);
            } else {
                mGlideModel.loadImage(mContext, data.getImageUrl(), mImageView, mImageCompressType == null ? "" : mImageCompressType);
            }

            // The check icon is made visible when either the adapter-wide privilege or the item's
            // own privilege is DELETE. Neither branch here hides it.
            if (AlbumViewMode.DELETE.equals(mViewMode)) {

                if (AlbumItemData.AlbumItemPrivilege.DELETE.equals(mItemPrivilege)) {
                    mCheckIv.setVisibility(View.VISIBLE);
                } else if (data.hasPrivilege(AlbumItemData.AlbumItemPrivilege.DELETE)) {
                    mCheckIv.setVisibility(View.VISIBLE);
                }

                renderItemState(data);

            } else {
                mCheckIv.setVisibility(View.GONE);
                mMaskView.setVisibility(View.GONE);
            }

            // Both values are narrowed to int for ProgressBar, which takes int max and progress.
            Long currentProgress = (Long) data.getTag(TAG_PROGRESS_CURRENT);
            Long maxProgress = (Long) data.getTag(TAG_PROGRESS_MAX);

            if (currentProgress != null && maxProgress != null) {
                mUploadProgressBar.setVisibility(View.VISIBLE);
                mUploadProgressBar.setMax(maxProgress.intValue());
                mUploadProgressBar.setProgress(currentProgress.intValue());
            } else {
                mUploadProgressBar.setProgress(0);
                mUploadProgressBar.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            // A holder that is not laid out reports a negative position, and such clicks are
            // ignored.
            int pos = getLayoutPosition();

            if (pos >= 0) {
                switch (v.getId()) {
                    case R.id.imageView: {

                        if (mAlbumItemListener != null) {
                            mAlbumItemListener.onClick(v, pos);
                        }
                    }
                    break;

                    case R.id.checkIv: {
                        // Toggles the stored flag, then updates the icon and mask directly without
                        // a rebind, then tells the listener the new state.
                        boolean selected = changeViewSelectState(v, pos);
                        if (selected) {
                            mCheckIv.setImageResource(R.drawable.ic_guild_album_check);
                            mMaskView.setVisibility(View.VISIBLE);
                        } else {
                            mCheckIv.setImageResource(R.drawable.ic_guild_album_uncheck);
                            mMaskView.setVisibility(View.GONE);
                        }

                        if (mAlbumItemListener != null) {
                            mAlbumItemListener.onSelect(v, selected, pos);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }

        /**
         * Draws the check icon and mask from the item's stored selection flag, which defaults to
         * unselected.
         */
        private void renderItemState(AlbumItemData<T> item) {
            // 渲染需要渲染的状态
            boolean selected = getViewSelectState(item);
            if (selected) {
                mCheckIv.setImageResource(R.drawable.ic_guild_album_check);
                mMaskView.setVisibility(View.VISIBLE);
            } else {
                mCheckIv.setImageResource(R.drawable.ic_guild_album_uncheck);
                mMaskView.setVisibility(View.GONE);
            }
        }

        /**
         * A missing flag counts as false, so the first tap stores true. For example, null becomes
         * false, which is flipped to true and saved.
         */
        private boolean changeViewSelectState(View v, int pos) {
            AlbumItemData<T> item = getItem(pos);
            Boolean selected = (Boolean) item.getTag(TAG_VIEW_SELECTED);
            if (selected == null) {
                selected = false;
            }

            selected = !selected;

            item.setTag(TAG_VIEW_SELECTED, selected);
            return selected;
        }

        private boolean getViewSelectState(View v, int pos) {
            AlbumItemData<T> item = getItem(pos);
            return getViewSelectState(item);
        }

        /**
         * Writes false back on the first read, so later reads find a stored value.
         */
        private boolean getViewSelectState(AlbumItemData<T> item) {
            Boolean selected = (Boolean) item.getTag(TAG_VIEW_SELECTED);
            if (selected == null) {
                selected = false;
                item.setTag(TAG_VIEW_SELECTED, selected);
            }
            return selected;
        }
    }
}
