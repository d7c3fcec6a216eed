/*
 * Backs a GridView with a list of AlbumItemData, where each cell shows a rounded image loaded
 * through I90GlideModel and an optional title. An optional trailing add cell can follow the items.
 * Every mutator changes the backing list and then calls notifyDataSetChanged so the grid redraws.
 * getCount adds one slot for the add cell, capped at mMaxSize. getView treats any position past
 * the list as that add cell and routes clicks to OnClickListener.
 */
package com.i90s.app.frogs.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AlbumAdapter<T> extends BaseAdapter {

	/**
	 * Only LARGE_PHOTO changes sizing; any other tag, SMALL_PHOTO included, keeps 60dp cells.
	 */
	public static final String SMALL_PHOTO = "SMALL_PHOTO";

	public static final String LARGE_PHOTO = "LARGE_PHOTO";

	/**
	 * The backing list, changed only through this adapter's methods so each change is followed by
	 * a redraw.
	 */
	private List<AlbumItemData<T>> mItemDataList = new ArrayList<>();

	/**
	 * A read-only view over the same list: it reflects later changes, but callers of getItems
	 * cannot modify it.
	 */
	private List<AlbumItemData<T>> mUmItemDataList = Collections.unmodifiableList(mItemDataList);

	private OnClickListener mOnClickListener;

	private String mTag;

	private VLActivity mActivity;

	/**
	 * Caps getCount only while the add cell is shown; addItem does not enforce it. With a cap of
	 * 9, three items give four cells (the last is the add cell), and nine items give min(10, 9) =
	 * 9 cells with no add cell.
	 */
	private int mMaxSize;

	/**
	 * Grid View Left Right margin.
	 */
	private int mGridViewMarginLeft = VLUtils.dip2px(16);
	/**
	 * Stored in pixels; the setters take dp and convert. Used only in the LARGE_PHOTO width
	 * calculation.
	 */
	private int mGridViewMarginRight = VLUtils.dip2px(16);

	private boolean mShowAddOperation;
	private I90GlideModel mGlideModel;

	/**
	 * Passed to Glide for non-abstract URLs; null is sent as an empty string.
	 */
	private String mImageCompressType;

	public AlbumAdapter(VLActivity activity, String tag, int maxSize, OnClickListener clickAdapter) {
		this(activity, tag, maxSize, true, clickAdapter);
	}

	public AlbumAdapter(VLActivity activity, String tag, int maxSize, boolean showAddOperation, OnClickListener
			clickAdapter) {
		// maxSize must not be negative; with 0 and the add cell on, getCount is min(size + 1, 0) =
		// 0.
		VLDebug.Assert(maxSize >= 0);
		this.mActivity = activity;
		this.mTag = tag;
		this.mMaxSize = maxSize;
		this.mShowAddOperation = showAddOperation;
		this.mOnClickListener = clickAdapter;
		this.mGlideModel = activity.getModel(I90GlideModel.class);
	}

	public List<AlbumItemData<T>> getItems() {
		return this.mUmItemDataList;
	}

	public List<T> getItemDataList() {
		List<T> dataList = new ArrayList<>(mUmItemDataList.size());
		for (AlbumItemData<T> item : mUmItemDataList) {
			dataList.add(item.getData());
		}
		return dataList;
	}

	public List<String> getItemUrls() {
		List<String> urls = new ArrayList<>(mUmItemDataList.size());
		for (AlbumItemData<T> photo : mUmItemDataList) {
			urls.add(photo.getImageUrl());
		}
		return urls;
	}

	public void addItem(AlbumItemData<T> itemData) {
		VLDebug.Assert(itemData != null);
		mItemDataList.add(itemData);
		notifyDataSetChanged();
	}

	public void clear() {
		mItemDataList.clear();
		notifyDataSetChanged();
	}

	public void addItems(List<AlbumItemData<T>> itemDataList) {
		mItemDataList.addAll(itemDataList);
		notifyDataSetChanged();
	}

	/**
	 * A position at or past the end returns null and skips the redraw.
	 */
	public AlbumItemData<T> removeItem(int position) {
		AlbumItemData<T> removedElement = null;
		if (position < mItemDataList.size()) {
			removedElement = mItemDataList.remove(position);
			notifyDataSetChanged();
		}
		return removedElement;
	}

	/**
	 * Collects the ids into a set and removes every item whose id is in it, so several items
	 * sharing an id all go. It redraws only if at least one was removed. A null or empty argument
	 * returns 0.
	 */
	public int removeByItemId(long... itemIds) {
		int delSize = 0;

		if (itemIds != null && itemIds.length != 0) {
			Set<Long> ids = new HashSet<>(itemIds.length);
			for (long id : itemIds) {
				ids.add(id);
			}

			Iterator<AlbumItemData<T>> iter = mItemDataList.iterator();
			while (iter.hasNext()) {
				AlbumItemData<T> next = iter.next();
				if (ids.contains(next.getItemId())) {
					iter.remove();
					delSize++;
				}
			}
			if (delSize > 0) {
				notifyDataSetChanged();
			}
		}

		return delSize;
	}

	public int getItemSize() {
		return mItemDataList.size();
	}

	/**
	 * Notifies because toggling the add cell changes getCount.
	 */
	public void setShowAddOperation(boolean showAddOperation) {
		this.mShowAddOperation = showAddOperation;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify; the new margin only affects cells inflated afterwards, since recycled cells
	 * keep their size.
	 */
	public void setGridViewMarginLeft(int gridViewMarginLeft) {
		this.mGridViewMarginLeft = VLUtils.dip2px(gridViewMarginLeft);
	}

	public void setGridViewMarginRight(int gridViewMarginRight) {
		this.mGridViewMarginRight = VLUtils.dip2px(gridViewMarginRight);
	}

	@Override
	public int getCount() {
		return mShowAddOperation ? Math.min(mItemDataList.size() + 1, mMaxSize) : mItemDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	/**
	 * Returns null for positions at or past the end of the list, which is how getView recognises
	 * the add cell.
	 */
	public AlbumItemData<T> getItemData(int position) {
		AlbumItemData<T> itemData = null;
		if (position < mItemDataList.size()) {
			itemData = mItemDataList.get(position);
		}
		return itemData;
	}

	@Override
	public long getItemId(int position) {
		// Returns the position, not the item's own id.
		return position;
	}

	public String getImageCompressType() {
		return this.mImageCompressType;
	}

	public void setImageCompressType(String imageCompressType) {
		this.mImageCompressType = imageCompressType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New cells are built only when there is no recycled view; the holder is kept under
		// R.id.tag_album for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			FrameLayout layout = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout
					.group_common_gridview_item, parent, false);
			ImageView imageView = layout.findViewById(R.id.imageView);
			TextView titleTv = layout.findViewById(R.id.imageTitleTv);

			// Assumes the parent is a GridView; the column count is floored at 1 so the width
			// division below never divides by zero or a negative.
			GridView gridView = (GridView) parent;
			final int horizontalSpacing = gridView != null ? gridView.getHorizontalSpacing() : VLUtils.dip2px(12);
			final int numColumns = gridView != null ? Math.max(1, gridView.getNumColumns()) : 3;

			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();

			int width = VLUtils.dip2px(60);
			int height = VLUtils.dip2px(60);

			if (LARGE_PHOTO.equals(mTag)) {
				// Splits the screen width left after spacing, margins and padding evenly across
				// the columns. Example: 1080px screen, 3 columns, 36px spacing, 48px margins on
				// each side and no padding gives (1080 - 72 - 96) / 3 = 304px square cells.
				int imageViewWidth = (VLUtils.getScreenWidth(mActivity)
						- (numColumns - 1) * horizontalSpacing
						- mGridViewMarginLeft
						- mGridViewMarginRight
						- gridView.getPaddingStart()
						- gridView.getPaddingEnd()) / numColumns;
				height = width = imageViewWidth;
			}
			// Sizes are set only on new cells; recycled cells keep the dimensions they were given
			// here.
			imageView.getLayoutParams().height = height;
			imageView.getLayoutParams().width = width;
			holder.mImageView = imageView;
			holder.mTitleTv = titleTv;
			convertView = layout;
			convertView.setTag(R.id.tag_album, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.tag_album);
		}
		AlbumItemData<T> itemData = getItemData(position);
		// A null item means this is the add cell, so the title is hidden.
		if (itemData == null) {
			holder.mTitleTv.setVisibility(View.GONE);
			if (mShowAddOperation) {
				mGlideModel.loadDrawableRes(mActivity, R.drawable.ic_add_photos, holder.mImageView, VLUtils.dip2px(4));
				// The listener is reassigned on every bind because a recycled cell may switch
				// between the add role and the item role.
				holder.mImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnClickListener != null) {
							mOnClickListener.onAddItemClicked(v);
						}
					}
				});
			}
		} else {
			String imageUrl = itemData.getImageUrl();
			// Abstract URLs load without a compress type; other URLs pass the compress type, or an
			// empty string when none is set.
			if (itemData.isAbstractUrl()) {
				mGlideModel.loadCornersImage(mActivity, imageUrl, VLUtils.dip2px(4), holder.mImageView);
			} else {
				mGlideModel.loadCornersImage(mActivity, imageUrl, VLUtils.dip2px(4), holder.mImageView,
						getImageCompressType() != null ? getImageCompressType() : "");
			}
			if (itemData.getTitle() != null) {
				holder.mTitleTv.setVisibility(View.VISIBLE);
				holder.mTitleTv.setText(itemData.getTitle());
			} else {
				holder.mTitleTv.setVisibility(View.GONE);
			}
			// Captures the bound position so the click reports the item this cell shows now.
			holder.mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickListener != null) {
						mOnClickListener.onItemClicked(v, position);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Receives clicks on the add cell and on item cells, with the item's adapter position.
	 */
	public interface OnClickListener {

		void onAddItemClicked(View view);

		void onItemClicked(View view, int position);
	}

	/**
	 * Caches the cell's image and title views so recycled cells skip findViewById.
	 */
	private class ViewHolder {

		private ImageView mImageView;

		private TextView mTitleTv;
	}
}
