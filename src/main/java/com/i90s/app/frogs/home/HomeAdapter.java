/*
 * Renders the home feed: each HomePageRowData becomes one of three row layouts chosen from the
 * row's type. The layouts are a full-width single image, a paging banner with indicator dots, or a
 * large lead image above a horizontal strip of further cells. getViewType maps the row type to an
 * int, OnCreateViewHolder maps that int to a holder class, and each holder's setData binds the
 * row's cells. Every tap on a cell, in any holder, ends in dealWithJump, which reports the click
 * to HomeModel and opens the screen for the cell's content type. All holders share the adapter's
 * Context for sizing, image loading and starting activities.
 */
package com.i90s.app.frogs.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.WyhContentType;
import com.i90.app.model.wyh.news.HomePageRow;
import com.i90.app.model.wyh.news.HomePageRowCell;
import com.i90.app.model.wyh.news.HomePageRowType;
import com.i90.wyh.web.dto.HomePageRowData;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.common.CommonBeanUtils;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.guild.GuildDetailActivity1;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.live.livelession.LiveLessionActivity;
import com.i90s.app.frogs.project.PositionDetailActivity;
import com.i90s.app.frogs.project.ProjectDetailActivity;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.video.VideoCollectionActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLStatedButtonBar;
import com.brarario.android.vl.VLUtils;

import java.util.List;
import java.util.Map;

class HomeAdapter extends RecyclerArrayAdapter<HomePageRowData> {

    /**
     * Used for screen sizing, image loading and starting activities; dealWithJump casts it to
     * VLActivity for guild cells, so the adapter must be built with a VLActivity if such cells can
     * appear.
     */
    private Context mContext;
    /**
     * Holder view types; getViewType returns 0 instead for a null, UNKNOW or unmatched row type.
     */
    private static final int TYPE_SIMPLE = 1;// 单张大图
    private static final int TYPE_BANNER = 2;// 轮播图
    private static final int TYPE_HEADER_LIST = 3;// 列表

    HomeAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getViewType(int position) {

        int type = 0;
        // getRow() must be non-null for every item, since it is dereferenced without a check.
        HomePageRowType homePageRowType = getItem(position).getRow().getType();
        // Null is tested before the switch because switching on a null enum throws
        // NullPointerException; UNKNOW and any type without a case leave type at 0.
        if (!(homePageRowType == null || HomePageRowType.UNKNOW.equals(homePageRowType))) {
            switch (homePageRowType) {
                case SIMPLE:
                    type = TYPE_SIMPLE;
                    break;
                case BANNER:
                    type = TYPE_BANNER;
                    break;
                case HEADER_LIST:
                    type = TYPE_HEADER_LIST;
                    break;
            }
        }
        return type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Any view type other than the three constants gets the simple holder.
        switch (viewType) {
            case TYPE_HEADER_LIST:
                holder = new ComplexViewHolder(parent);
                break;

            case TYPE_BANNER:
                holder = new BannerViewHolder(parent);
                break;

            case TYPE_SIMPLE:
            default:
                holder = new SimpleViewHolder(parent);
                break;
        }
        return holder;
    }

    /**
     * Wraps each cell and tags it isLookMore = false, so the unboxing casts in the click listener
     * and in HomeComplexItemAdapter.setData always find a Boolean; a missing tag would unbox null
     * and throw.
     */
    private List<BeanWrapper<HomePageRowCell>> getWrapBeanList(List<HomePageRowCell> cells) {

        List<BeanWrapper<HomePageRowCell>> homePageDatas = CommonBeanUtils.wrapBeanList(HomePageRowCell.class, cells);
        for (BeanWrapper<HomePageRowCell> cellBeanWrapper : homePageDatas) {
            cellBeanWrapper.setTag("isLookMore", false);
        }
        return homePageDatas;
    }

    /**
     * Row with one large picture for the first cell and a horizontal list of the following cells,
     * ending with a look-more tile when the row is long enough.
     */
    private class ComplexViewHolder extends BaseViewHolder<HomePageRowData> {

        private RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        private TextView mDescrTv = findViewById(R.id.descrTv);
        private TextView mTitleTv = findViewById(R.id.titleTv);
        private ImageView mImageView = findViewById(R.id.imageView);
        private RelativeLayout mBannerRl = findViewById(R.id.bannerRl);
        private HomeComplexItemAdapter mComplexItemAdapter;

        ComplexViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_home_complex);
            // Banner area is the full screen width at 16:9, e.g. 1080 px wide gives 1080 * 9 / 16
            // = 607 px after integer division.
            int width = VLUtils.getScreenWidth(mContext);
            int height = width * 9 / 16;
            mBannerRl.setLayoutParams(VLUtils.paramsLinear(width, height));

            // Keeps the nested horizontal list from taking focus inside the outer list.
            mRecyclerView.setFocusable(false);
            mRecyclerView.setFocusableInTouchMode(false);
            mComplexItemAdapter = new HomeComplexItemAdapter(mContext);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(mComplexItemAdapter);
        }

        @Override
        public void setData(HomePageRowData data) {
            super.setData(data);
            // The holder is reused for other rows, so the strip is emptied first; without this,
            // items from the previously bound row would stay in it.
            mComplexItemAdapter.clear();
            List<HomePageRowCell> cells = data.getCells();
            mTitleTv.setText(data.getRow().getTitle());
            if (null != cells && cells.size() > 0) {
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(mContext, cells.get(0).getPicPath(), mImageView, "");
                mDescrTv.setText(cells.get(0).getTitle0());
                // Separate final reference for the listener, because cells is reassigned to a
                // sublist below and so cannot be captured itself.
                final List<HomePageRowCell> finalCells = cells;
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealWithJump(finalCells.get(0));
                    }
                });
                List<BeanWrapper<HomePageRowCell>> homePageDatas;
                // The strip shows at most five cells after the lead one: with 8 cells, indices 1
                // to 5 go in the strip plus a look-more tile (6 items); with 3 cells, only indices
                // 1 and 2 and no tile; with 1 cell the strip is empty.
                if (cells.size() >= 6) {
                    cells = cells.subList(1, 6);
                    homePageDatas = getWrapBeanList(cells);
                    // Synthetic tile carrying only the row's id and title, which the click handler
                    // hands to HomeListActivity.
                    HomePageRowCell homePageRowCell = new HomePageRowCell();
                    homePageRowCell.setRowId(data.getRow().getId());
                    homePageRowCell.setTitle0(data.getRow().getTitle());
                    BeanWrapper<HomePageRowCell> beanWrapper = CommonBeanUtils.wrapBean(HomePageRowCell.class, homePageRowCell);
                    beanWrapper.setTag("isLookMore", true);
                    homePageDatas.add(beanWrapper);
                } else {
                    homePageDatas = getWrapBeanList(cells.subList(1, cells.size()));
                }
                mComplexItemAdapter.addAll(homePageDatas);
                // The listener indexes this same wrapper list by adapter position, so it must hold
                // exactly what was added to the strip.
                final List<BeanWrapper<HomePageRowCell>> list = homePageDatas;
                mComplexItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        BeanWrapper<HomePageRowCell> beanWrapper = list.get(position);
                        // The look-more tile opens the full row list; real cells go through
                        // dealWithJump.
                        boolean isLookMore = (boolean) beanWrapper.getTag("isLookMore");
                        HomePageRowCell homePageRowCell = beanWrapper.getBean();
                        if (isLookMore) {
                            HomeListActivity.startSelf(mContext, homePageRowCell.getTitle0(), homePageRowCell.getRowId());
                        } else {
                            dealWithJump(homePageRowCell);
                        }
                    }
                });
            } else {
                // No cells: clears the picture, text and tap handler so a reused holder shows
                // nothing from its previous row.
                mImageView.setImageDrawable(null);
                mDescrTv.setText("");
                mImageView.setOnClickListener(null);
            }
        }
    }

    /**
     * Row shown as a swipeable banner of all its cells, with at most five indicator dots and a
     * right arrow, visible only when there are more than five cells, that opens the full list.
     */
    private class BannerViewHolder extends BaseViewHolder<HomePageRowData> implements View.OnClickListener {

        private ImageView mRightIv = findViewById(R.id.rightIv);
        private TextView mTitleTv = findViewById(R.id.titleTv);
        private TextView mDescrTv = findViewById(R.id.descrTv);
        private ViewPager mPagerView = findViewById(R.id.pagerView);
        private VLStatedButtonBar mButtonBar = findViewById(R.id.buttonBar);

        BannerViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_home_banner);
            mRightIv.setOnClickListener(this);
            // Turning off padding clipping, together with the 13dp side padding, lets neighbouring
            // pages show at the edges of the current one.
            mPagerView.setClipToPadding(false);
            mPagerView.setPadding(VLUtils.dip2px(13), 0, VLUtils.dip2px(13), 0);
        }

        @Override
        public void setData(HomePageRowData data) {
            super.setData(data);
            mTitleTv.setText(data.getRow().getTitle());
            mDescrTv.setText(data.getRow().getDescr());
            // The row is stored on the arrow view so onClick can read back its id and title.
            mRightIv.setTag(data.getRow());

            List<HomePageRowCell> homePageRowCells = data.getCells();
            if (null != homePageRowCells) {
                // The pager gets the full cell list; only the dots are capped at five.
                BannerPagerAdapter mAdapter = new BannerPagerAdapter(mContext, homePageRowCells);
                mPagerView.setAdapter(mAdapter);
                if (homePageRowCells.size() > 5) {
                    mRightIv.setVisibility(View.VISIBLE);
                    homePageRowCells = homePageRowCells.subList(0, 5);
                } else {
                    mRightIv.setVisibility(View.GONE);
                }
                // cellCount is the full size and dotCount the capped one; checkDot needs both to
                // map pages onto dots.
                final int cellCount = data.getCells().size();
                final int dotCount = homePageRowCells.size();
                // Drops the listener added for a previously bound row, which would otherwise keep
                // firing with that row's counts.
                mPagerView.clearOnPageChangeListeners();
                mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        checkDot(position, cellCount, dotCount);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                mButtonBar.setStatedButtonBarDelegate(new DotBarDelegate(mContext, homePageRowCells.size()));
                // Starts deep inside the 32767 virtual pages so the user can also swipe backwards;
                // with 3 cells it starts at page 3000, and 3000 % 3 = 0 is the first cell. For a
                // single cell getCount is 1 and ViewPager clamps the item to page 0.
                mPagerView.setCurrentItem(homePageRowCells.size() * 1000);
                // Sets the dot for the start page directly rather than waiting for a page change.
                checkDot(mPagerView.getCurrentItem(), cellCount, dotCount);
            }
        }

        /**
         * Maps a virtual page to a dot: position % cellCount gives the cell index, clamped to the
         * last dot. With 7 cells and 5 dots, page 12 gives 12 % 7 = 5, clamped to dot 4, so cells
         * 4 to 6 all check the last dot. The guard avoids a modulo by zero and an index of -1 for
         * empty rows.
         */
        private void checkDot(int position, int cellCount, int dotCount) {
            if (cellCount > 0 && dotCount > 0) {
                mButtonBar.setChecked(Math.min(position % cellCount, dotCount - 1));
            }
        }

        @Override
        public void onClick(View v) {
            if (v == mRightIv) {
                HomePageRow homePageRow = (HomePageRow) v.getTag();
                HomeListActivity.startSelf(mContext, homePageRow.getTitle(), homePageRow.getId());
            }
        }

        /**
         * Maps virtual page p to cell p % size; each page view is inflated fresh and serves as its
         * own key object.
         */
        private class BannerPagerAdapter extends PagerAdapter {

            private Context mContext;
            private List<HomePageRowCell> mHomePageRowCells;

            BannerPagerAdapter(Context context, List<HomePageRowCell> homePageRowCells) {
                this.mContext = context;
                this.mHomePageRowCells = homePageRowCells;
            }

            @Override
            public int getCount() {

                // More than one cell gives 32767 virtual pages for looping; 0 or 1 cells give
                // exactly that many pages, so a single cell does not scroll.
                return mHomePageRowCells.size() <= 1 ? mHomePageRowCells.size() : 32767;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so object identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_banner, container, false);
                ImageView imageView = view.findViewById(R.id.imageView);
                TextView descrTv = view.findViewById(R.id.descrTv);
                // Page image is screen width minus 8dp wide and a fixed 192dp high.
                int width = VLUtils.getScreenWidth(mContext) - VLUtils.dip2px(8);
                imageView.setLayoutParams(VLUtils.paramsLinear(width, VLUtils.dip2px(192)));

                // position % size maps the virtual page onto a real cell, e.g. page 3001 with 3
                // cells shows cell 1.
                if (null != mHomePageRowCells && mHomePageRowCells.size() > 0) {
                    descrTv.setText(mHomePageRowCells.get(position % mHomePageRowCells.size()).getTitle0());

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dealWithJump(mHomePageRowCells.get(position % mHomePageRowCells.size()));
                        }
                    });
                    I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(mContext, mHomePageRowCells.get(position % mHomePageRowCells.size()).getPicPath(), imageView, "");
                }
                // The view has to be attached here; destroyItem later removes this same object.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                //允许循环轮播
                container.removeView((View) object);
            }

        }

    }

    /**
     * Creates one dot button per counted cell when the bar is built; the count is the capped dot
     * count from setData.
     */
    private class DotBarDelegate implements VLStatedButtonBar.VLStatedButtonBarDelegate {

        private Context mContext;
        private int mCount;

        DotBarDelegate(Context context, int count) {
            this.mContext = context;
            this.mCount = count;
        }

        @Override
        public void onStatedButtonBarCreated(VLStatedButtonBar buttonBar) {
            for (int index = 0; index < mCount; index++) {
                VLStatedButtonBar.VLStatedButton button = new VLStatedButtonBar.VLStatedButton(mContext);
                // Each button gets its own delegate, since a delegate keeps the single ImageView
                // it creates.
                button.setStatedButtonDelegate(new DotButtonDelegate(mContext, R.drawable.bg_gray_oval8, R.drawable.ic_oval_check));
                buttonBar.addStatedButton(button);
            }
        }

        @Override
        public void onStatedButtonBarChanged(VLStatedButtonBar buttonBar, int index) {

        }
    }

    private class DotButtonDelegate implements VLStatedButtonBar.VLStatedButton.VLStatedButtonDelegate {

        private int mResIdNormal;
        private int mResIdCheck;
        private ImageView mDotImageView;
        private Context mContext;

        DotButtonDelegate(Context context, int resIdNormal, int resIdCheck) {
            this.mResIdNormal = resIdNormal;
            this.mResIdCheck = resIdCheck;
            this.mContext = context;
        }

        @Override
        public void onStatedButtonCreated(VLStatedButtonBar.VLStatedButton button, LayoutInflater inflater) {
            mDotImageView = new ImageView(mContext);
            // 12dp square dot; its padding is given in raw pixels, not dp.
            mDotImageView.setLayoutParams(new ViewGroup.LayoutParams(VLUtils.dip2px(12), VLUtils.dip2px(12)));
            mDotImageView.setPadding(7, 5, 7, 5);
            button.addView(mDotImageView);
        }

        @Override
        public void onStatedButtonChanged(VLStatedButtonBar.VLStatedButton button, VLStatedButtonBar.VLStatedButton.VLButtonState state, int position) {
            // Ignores state changes that arrive before onStatedButtonCreated has made the image;
            // any state other than StateNormal shows the checked drawable.
            if (mDotImageView != null) {
                mDotImageView.setImageResource(state == VLStatedButtonBar.VLStatedButton.VLButtonState.StateNormal ? mResIdNormal : mResIdCheck);
            }
        }
    }

    /**
     * Row showing only its first cell as a full-width 16:9 picture, with the row title as text.
     */
    private class SimpleViewHolder extends BaseViewHolder<HomePageRowData> {

        private ImageView mImageView = findViewById(R.id.imageView);
        private TextView mDescrTv = findViewById(R.id.descrTv);
        private RelativeLayout mSimpleRl = findViewById(R.id.simpleRl);

        SimpleViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_home_simple);
            int width = VLUtils.getScreenWidth(mContext);
            int height = width * 9 / 16;
            mSimpleRl.setLayoutParams(VLUtils.paramsRelative(width, height));
        }

        @Override
        public void setData(final HomePageRowData data) {
            super.setData(data);
            // Only the first cell is used; the tap listener reads it from the captured list at tap
            // time.
            List<HomePageRowCell> cells = data.getCells();
            mDescrTv.setText(data.getRow().getTitle());
            if (null != cells && cells.size() > 0) {
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(mContext, cells.get(0).getPicPath(), mImageView, "");
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealWithJump(cells.get(0));
                    }
                });
            } else {
                // Clears the image and tap handler so a reused holder keeps neither the previous
                // row's picture nor its target.
                mImageView.setImageDrawable(null);
                mImageView.setOnClickListener(null);
            }
        }
    }

    /**
     * 统一处理跳转
     */
    private void dealWithJump(HomePageRowCell homePageRowCell) {

        // A null cell or content type returns before the click is reported.
        if (null == homePageRowCell || null == homePageRowCell.getContentType()) {
            return;
        }
        WyhContentType contentType = homePageRowCell.getContentType();
        /**
         * 添加点击统计
         */
        HomeModel homeModel = I90FrogsAppliaction.getInstance().getModel(HomeModel.class);
        // The click is reported before the switch, so a web cell without params or a content type
        // with no case is still counted but opens nothing.
        homeModel.onClickPageRowCell(homePageRowCell.getContentId());
        // The content id is narrowed to int for the screen launchers.
        int id = (int) homePageRowCell.getContentId();
        switch (contentType) {
            case web:
                // Web cells need a non-empty params map; the "url" entry is passed on as is, even
                // if that key is absent.
                Map<String, String> map = homePageRowCell.getParams();
                if (null != map && map.size() != 0) {
                    String url = map.get("url");
                    I90WebViewActivity.startSelf(mContext, url, null);
                }
                break;
            //活动
            case activity:
                HaoWaActivityiesDetailActivity.startSelf(mContext, id);
                break;
            //视频
            case video:
                VideoDetailActivity.startSelf(mContext, id, 0);
                break;
            //视频集合
            case videoCollection:
                VideoCollectionActivity.startSelf(mContext, id);
                break;
            //工会
            case workUnion:
                // Requires mContext to be a VLActivity; any other Context throws
                // ClassCastException here.
                GuildDetailActivity1.startSelf((VLActivity) mContext, id, null);
                break;
            //直播间
            case liveroom:
                RoomActivity.startSelf(mContext, id);
                break;
            //预告
            case liveHerald:
                LiveLessionActivity.startSelf(mContext, id);
                break;
            //项目
            case businessProject:
                ProjectDetailActivity.startSelf(mContext, id, "TAG_PROJECT_DETAIL");
                break;
            case wyhJob:
                PositionDetailActivity.startSelf(mContext, id);
                break;
        }
    }
}
