/*
 * Base screen that shows a photo or video collection in a staggered grid, with pull-to-refresh,
 * paged loading and a delete mode. onCreate reads an AlbumCollectionInfo from the intent, wires
 * the adapter and then calls onRefresh, so the subclass's getItemDataList fetches data and hands
 * it to renderItemList, which converts each T through buildAlbumItemData. The title-bar button
 * opens an upload/delete popup; delete mode gathers selected positions in mDeletePosList, which
 * onClickDeleteItems turns into ids for executeDeleteItemByIds. Uploads and successful deletes set
 * mModified, and onBackPressed then returns the current list, which the calling screen applies
 * with refreshActivityResult.
 */
package com.i90s.app.frogs.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.SpaceDecoration;
import com.i90s.app.frogs.resume.CommonAlbumDetailAdapter;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片（视频）列表页面
 */
public abstract class AlbumCollectionActivity<T> extends I90FrogsActivity
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,
        View.OnClickListener {
    /**
     * Intent extra keys: the first two carry the result back in onBackPressed, the third carries
     * the AlbumCollectionInfo that onCreate requires.
     */
    public static final String KEY_ALBUM_TYPE = "albumType";
    public static final String KEY_ALBUM_COL_RESULT = "albumColResult";
    public static final String KEY_ALBUM_COL_INFO = "albumColInfo";
    /**
     * Request code that refreshActivityResult checks, so the caller should start this screen with
     * it.
     */
    public static final int REQESTCODE = 0x000000440;
    protected EasyRecyclerView mRecyclerView;
    protected CommonAlbumDetailAdapter<T> mAlbumDetailAdapter;
    //空数据时提示
    protected TextView mEmptyTv;
    protected VLTitleBar mTitleBar;
    protected LinearLayout mHandlePhotoLl;//相册删除时的操作布局
    /**
     * Adapter positions ticked in delete mode; filled by the adapter's onSelect callback and
     * cleared only after a successful delete.
     */
    protected List<Integer> mDeletePosList = new ArrayList<>();//删除位置集合
    /**
     * Set after an upload or a successful delete; when it stays false, onBackPressed finishes
     * without setting a result.
     */
    private boolean mModified = false;//图片是否修改
    protected I90CommonButtonListPopupWindow.CommonPopupButtonItem getUploadButtonItem() {
        return new I90CommonButtonListPopupWindow.CommonPopupButtonItem("上传",
                Color.parseColor("#007aff"), true);
    }
    protected I90CommonButtonListPopupWindow.CommonPopupButtonItem getDeleteButtonItem() {
        return new I90CommonButtonListPopupWindow.CommonPopupButtonItem("删除",
                Color.parseColor("#f56e62"), true);
    }
    protected View mRightText;//titleBar 右侧
    protected AlbumCollectionInfo mAlbumInfo;
    //以下方法在onCreate中调用
    private int innerGetItemCountPerRow() {
        int cntPerRow = getItemCountPerRow();
        VLDebug.Assert(cntPerRow > 0 && cntPerRow < 50);
        return cntPerRow;
    }

    /**
     * Checks the item height lies in 1..1499 dp; the default of 118 passes.
     */
    private int innerGetItemHeightDp() {
        int heightDp = getItemHeightDp();
        VLDebug.Assert(heightDp > 0 && heightDp < 1500);
        return heightDp;
    }

    protected void setEmptyTextView(TextView mEmptyTv) {
        mEmptyTv.setText("发布");
    }

    public int getItemCountPerRow() {
        return 3;
    }

    protected int getItemHeightDp() {
        return 118;
    }

    protected int getRequestItemCount() {
        return 60;
    }

    //转换 position-》id
    protected List<Long> convertPosList2ItemIdList(List<Integer> posList) {
        List<Long> itemIdList = new ArrayList<>();
        for (Integer pos : posList) {
            AlbumItemData<T> itemData = mAlbumDetailAdapter.getItem(pos);
            itemIdList.add(itemData.getItemId());
        }
        return itemIdList;
    }

    /**
     * Takes a raw list and casts each element to T unchecked, so a list of the wrong type fails
     * only inside buildAlbumItemData or later.
     */
    protected List<AlbumItemData<T>> buildAlbumItemDataList(List itemList) {
        List<AlbumItemData<T>> result = new ArrayList<>(itemList.size());
        for (Object data : itemList) {
            result.add(buildAlbumItemData((T) data));
        }
        return result;
    }

    protected abstract AlbumItemData<T> buildAlbumItemData(T data);

    /**
     * A fresh load clears the adapter first, so a refresh replaces the list while a load-more
     * appends to it.
     */
    protected void renderItemList(boolean fresh, int start, int rows, List<T> dataList) {
        if (fresh) {
            mAlbumDetailAdapter.clear();
        }
        mAlbumDetailAdapter.addAll(buildAlbumItemDataList(dataList));
        mAlbumDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 获取数据集合
     */
    protected abstract void getItemDataList(boolean fresh);

    protected abstract void executeDeleteItemByIds(List<Long> deleteIdList,
                                                   VLAsyncHandler<Boolean> handler);

    protected abstract void onClickUploadMenu(View button);

    private I90CommonButtonListPopupWindow.OnButtonClickListener uploadMenuClickListener =
            new I90CommonButtonListPopupWindow.OnButtonClickListener() {
                @Override
                public void onClick(View button,
                                    I90CommonButtonListPopupWindow.CommonPopupButtonItem item) {
                    onClickUploadMenu(button);
                }
            };

    /**
     * With an empty adapter it only shows a toast; otherwise it hides the title-bar button,
     * retitles the bar and puts the adapter into delete view and delete privilege so items can be
     * ticked.
     */
    protected void onClickDeleteMenu(View button,
                                     I90CommonButtonListPopupWindow.CommonPopupButtonItem item) {
        if (mAlbumDetailAdapter.getCount() == 0) {
            //无图片不能删除
            showToast("你尚未上传图片，无图片可删除");
        } else {
            mRightText.setVisibility(View.GONE);
            I90FrogsTitleBar.init(mTitleBar, "删除照片");
            mHandlePhotoLl.setVisibility(View.VISIBLE);
            mAlbumDetailAdapter.setViewMode(CommonAlbumDetailAdapter.AlbumViewMode.DELETE);
            mAlbumDetailAdapter.setItemPrivilege(AlbumItemData.AlbumItemPrivilege.DELETE);
            mAlbumDetailAdapter.notifyDataSetChanged();
        }
    }

    private I90CommonButtonListPopupWindow.OnButtonClickListener deleteMenuClickListener =
            new I90CommonButtonListPopupWindow.OnButtonClickListener() {
                @Override
                public void onClick(View button,
                                    I90CommonButtonListPopupWindow.CommonPopupButtonItem item) {
                    onClickDeleteMenu(button, item);
                }
            };

    /**
     * Builds a two-entry popup, upload with id 1 and delete with id 2, anchors it under the
     * title-bar button and returns it so a subclass can keep a handle on it.
     */
    protected I90CommonButtonListPopupWindow onClickRightBar() {
        List<I90CommonButtonListPopupWindow.CommonPopupButtonItem> menu = new ArrayList<>();
        I90CommonButtonListPopupWindow.CommonPopupButtonItem uploadPicBt =
                getUploadButtonItem();
        I90CommonButtonListPopupWindow.CommonPopupButtonItem deletePicBt =
                getDeleteButtonItem();
        uploadPicBt.setClickListener(uploadMenuClickListener);
        uploadPicBt.setId(0x001);
        deletePicBt.setClickListener(deleteMenuClickListener);
        deletePicBt.setId(0x002);
        menu.add(uploadPicBt);
        menu.add(deletePicBt);
        I90CommonButtonListPopupWindow buttonMenu =
                new I90CommonButtonListPopupWindow(this, menu);
        buttonMenu.show(mRightText);
        return buttonMenu;
    }

    /**
     * Appends the uploaded item, marks the screen modified so the list is returned on back, and
     * copies the adapter list into mAlbumInfo.
     */
    protected void afterItemUploadSuc(T item) {
        mModified = true;
        mAlbumDetailAdapter.add(buildAlbumItemData(item));
        mRightText.setVisibility(View.VISIBLE);
        reloadOriginalData();
    }

    /**
     * Only replaces the info's list when it already held one, so an info built without items stays
     * without them.
     */
    private void reloadOriginalData() {
        if (mAlbumInfo != null && mAlbumInfo.getItemList() != null) {
            mAlbumInfo.setItemList(mAlbumDetailAdapter.getItemDataList());
        }
    }

    private RecyclerArrayAdapter.OnErrorListener mErrorListener =
            new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {

                }

                @Override
                public void onErrorClick() {
                    // Tapping the load-failed footer resumes paged loading so the next page is
                    // requested again.
                    mAlbumDetailAdapter.resumeMore();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_album_detail);
        mTitleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.setLeftReturnListener(mTitleBar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Without this extra the screen keeps only its title bar; mRightText and the adapter stay
        // null, which is why onResume checks for null.
        mAlbumInfo =
                (AlbumCollectionInfo) getIntent().getSerializableExtra(KEY_ALBUM_COL_INFO);
        if (mAlbumInfo == null) {
            return;
        }
        I90FrogsTitleBar.init(mTitleBar, mAlbumInfo.getTitle());
        mHandlePhotoLl = findViewById(R.id.handlePhotoLl);
        TextView cancelTv = findViewById(R.id.cancelTv);
        TextView deleteTv = findViewById(R.id.deleteTv);
        cancelTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(innerGetItemCountPerRow(),
                        StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceDecoration spaceDecoration = new SpaceDecoration(VLUtils.dip2px(5.0f));
        spaceDecoration.setPaddingEdgeSide(true);
        spaceDecoration.setPaddingStart(true);
        spaceDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(spaceDecoration);
        // Span count is passed both to the layout manager and to the adapter so item sizing
        // matches the grid columns.
        mAlbumDetailAdapter = new CommonAlbumDetailAdapter<>(this, innerGetItemCountPerRow(),
                mAlbumInfo.getImageCompressType(), new CommonAlbumDetailAdapter.AlbumItemListener() {
            @Override
            public void onSelect(View button, boolean selected, int position) {
                if (selected) {
                    // Boxing to Integer makes List.remove(Object) drop the matching value rather
                    // than the element at that index: with [5, 2], deselecting 2 removes the value
                    // 2, not index 2.
                    mDeletePosList.add(position);
                } else {
                    Integer removeIdx = position;
                    mDeletePosList.remove(removeIdx);
                }
            }

            @Override
            public void onClick(View button, int position) {
                // Clicks are forwarded to the subclass only while the adapter holds items.
                if (mAlbumDetailAdapter.getCount() != 0) {
                    onAlbumItemClicked(mAlbumDetailAdapter, button, position);
                }
            }
        });
        mAlbumDetailAdapter.setItemHeightDp(innerGetItemHeightDp());
        mRecyclerView.setAdapter(mAlbumDetailAdapter);
        mRecyclerView.setRefreshingColor(R.color.colorAccent);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setEmptyView(R.layout.group_empty_shape);
        mEmptyTv = mRecyclerView.getEmptyView().findViewById(R.id.emptyTv);
        setEmptyTextView(mEmptyTv);
        mAlbumDetailAdapter.setMore(R.layout.group_view_loading, this);
        mAlbumDetailAdapter.setError(R.layout.group_loadfailed, mErrorListener);
        // The activity itself is the click listener; onClick tells this view apart by reference.
        mRightText = I90FrogsTitleBar.setRightIcon(mTitleBar, R.drawable.ic_right_more,
                this);
        // Runs last so the first fresh load finds the adapter, empty view and load-more footer
        // already wired.
        onRefresh();
    }

    protected abstract void onAlbumItemClicked(CommonAlbumDetailAdapter<T> adapter, View button,
                                               int position);

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the title-bar button again when returning to the screen.
        if (mRightText != null && mRightText.getVisibility() == View.GONE) {
            mRightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        getItemDataList(false);
    }

    @Override
    public void onRefresh() {
        getItemDataList(true);
    }

    @Override
    public void onClick(View v) {
        // The title-bar button is matched by reference first; the cancel and delete buttons in the
        // bottom bar are matched by id.
        if (mRightText == v) {
            onClickRightBar();
        } else {
            switch (v.getId()) {
                case R.id.cancelTv:
                    //返回查看状态
                    mAlbumDetailAdapter.setViewMode(CommonAlbumDetailAdapter.AlbumViewMode.READ);
                    mAlbumDetailAdapter.setItemPrivilege(AlbumItemData.AlbumItemPrivilege.READ);
                    mAlbumDetailAdapter.notifyDataSetChanged();
                    mHandlePhotoLl.setVisibility(View.GONE);
                    mRightText.setVisibility(View.VISIBLE);
                    I90FrogsTitleBar.init(mTitleBar, mAlbumInfo.getTitle());
                    break;
                case R.id.deleteTv:
                    // A delete with nothing ticked only shows a toast and makes no request.
                    if (mDeletePosList.size() == 0) {
                        showToast("您至少选择一项进行删除");
                    } else {
                        onClickDeleteItems(mDeletePosList);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the album type and the adapter's current item list; the list is cast to
        // Serializable, so the items must be serializable to travel in the intent.
        if (mModified) {
            List<T> itemDataList = mAlbumDetailAdapter.getItemDataList();
            intent.putExtra(KEY_ALBUM_TYPE, mAlbumInfo.getType());
            intent.putExtra(KEY_ALBUM_COL_RESULT, (Serializable) itemDataList);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Helper for the calling screen's onActivityResult. It returns true whenever the result is OK,
     * the request code is REQESTCODE and an adapter is given; if the intent also holds a list, the
     * adapter is cleared and refilled with one builder-built item per entry, in order.
     */
    public static <T> boolean refreshActivityResult(int requestCode, int resultCode, Intent data,
                                                    AlbumAdapter<T> albumAdapter,
                                                    AlbumItemData.AlbumItemDataBuilder<T> builder) {
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQESTCODE
                && albumAdapter != null) {
            List<T> colResult =
                    (List<T>) data.getSerializableExtra(AlbumCollectionActivity.KEY_ALBUM_COL_RESULT);
            if (colResult != null) {
                //刷新 adapter
                albumAdapter.clear();
                List<AlbumItemData<T>> itemList = new ArrayList<>(colResult.size());
                for (T item : colResult) {
                    itemList.add(builder.build(item));
                }
                albumAdapter.addItems(itemList);
            }
            return true;
        }
        return false;
    }

    /**
     * Leaves delete mode: read view and read privilege, bottom bar hidden, original title and
     * title-bar button restored.
     */
    protected void toReadMode() {
        mAlbumDetailAdapter.setViewMode(CommonAlbumDetailAdapter.AlbumViewMode.READ);
        mAlbumDetailAdapter.setItemPrivilege(AlbumItemData.AlbumItemPrivilege.READ);
        mAlbumDetailAdapter.notifyDataSetChanged();
        mHandlePhotoLl.setVisibility(View.GONE);
        I90FrogsTitleBar.init(mTitleBar, mAlbumInfo.getTitle());
        mRightText.setVisibility(View.VISIBLE);
    }

    private void onClickDeleteItems(List<Integer> deleteItemPosList) {
        showProgressDialog("删除中", null, false);
        List<Long> itemIdList = convertPosList2ItemIdList(deleteItemPosList);
        // Collects the items themselves before the request, so the callback removes them by object
        // instead of by positions that shift as each item is removed.
        final List<AlbumItemData<T>> deleteItems =
                new ArrayList<>(deleteItemPosList.size());
        for (Integer removePos : deleteItemPosList) {
            deleteItems.add(mAlbumDetailAdapter.getItem(removePos));
        }
        executeDeleteItemByIds(itemIdList, new VLAsyncHandler<Boolean>(this, 0) {
            @Override
            protected void handler(boolean success) {
                // On success the items are dropped, the selection cleared and read mode restored;
                // on failure the screen stays in delete mode with the same selection so the user
                // can retry.
                if (success) {
                    mModified = true;
                    for (AlbumItemData<T> rmItem : deleteItems) {
                        if (rmItem != null) {
                            mAlbumDetailAdapter.remove(rmItem);
                        }
                    }
                    mDeletePosList.clear();
                    toReadMode();
                    reloadOriginalData();
                    hideProgressDialog();
                } else {
                    reloadOriginalData();
                    hideProgressDialog();
                }
            }
        });
    }

    /**
     * Serializable descriptor passed to the screen through the intent; title and type are fixed at
     * construction, while the compression type and item list are optional and set afterwards.
     */
    public static class AlbumCollectionInfo<T> implements Serializable {
        private String title;
        private AlbumType type;
        private String imageCompressType;
        private List<T> itemList;

        public AlbumCollectionInfo(String title, AlbumType type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }
        public AlbumType getType() {
            return type;
        }
        public String getImageCompressType() {
            return imageCompressType;
        }
        public void setImageCompressType(String imageCompressType) {
            this.imageCompressType = imageCompressType;
        }
        public List<T> getItemList() {
            return itemList;
        }
        public void setItemList(List<T> itemList) {
            this.itemList = itemList;
        }
    }

    public enum AlbumType {PHOTO, VIDEO}
}
