/*
 * Shows one home cell as a standalone banner page. newInstance stores the cell in the fragment
 * arguments, and onCreateView inflates the same banner layout that HomeAdapter's pager uses.
 * onActivityCreated then sizes the image, fills picture and caption from the stored cell and wires
 * the tap. Taps go through this class's own dealWithJump, which follows the same switch as
 * HomeAdapter's but launches from getActivity().
 */
package com.i90s.app.frogs.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.WyhContentType;
import com.i90.app.model.wyh.news.HomePageRowCell;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.guild.GuildDetailActivity1;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.live.livelession.LiveLessionActivity;
import com.i90s.app.frogs.project.PositionDetailActivity;
import com.i90s.app.frogs.project.ProjectDetailActivity;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.video.VideoCollectionActivity;
import com.brarario.android.vl.VLUtils;

import java.util.Map;

public class HomeBannerFragment extends I90Fragment {

    private static final String HOME_BANNER_DATA = "HOME_BANNER_DATA";

    /**
     * The cell must be Serializable to go through the Bundle; onActivityCreated reads it back
     * under the same key.
     */
    public static HomeBannerFragment newInstance(HomePageRowCell homePageRowCell) {

        HomeBannerFragment homeBannerFragment = new HomeBannerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HOME_BANNER_DATA, homePageRowCell);
        homeBannerFragment.setArguments(bundle);
        return homeBannerFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home_banner, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved state flagged isConflict stops binding entirely, leaving the inflated layout
        // unfilled.
        if (null != savedInstanceState && savedInstanceState.getBoolean("isConflict", false))
            return;
        // Guards the case where no view was created.
        if (getView() == null)
            return;

        ImageView imageView = getView().findViewById(R.id.imageView);
        TextView descrTv = getView().findViewById(R.id.descrTv);
        // Image is screen width minus 30dp, at 16:9; a resulting width of 1000 px gives 1000 * 9 /
        // 16 = 562 px high.
        int width = VLUtils.getScreenWidth(getActivity()) - VLUtils.dip2px(30);
        imageView.setLayoutParams(VLUtils.paramsLinear(width, width * 9 / 16));
        Bundle bundle = getArguments();
        // Missing arguments or a null cell leave the image sized but empty and not tappable.
        if (null != bundle) {
            final HomePageRowCell homePageRowCell = (HomePageRowCell) bundle.getSerializable(HOME_BANNER_DATA);
            if (homePageRowCell != null) {
                getModel(I90GlideModel.class).loadImage(getActivity(), homePageRowCell.getPicPath(), imageView, "@!common-wh-big");
                descrTv.setText(homePageRowCell.getTitle0());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealWithJump(homePageRowCell);
                    }
                });
            }
        }
    }

    /**
     * 统一处理跳转
     */
    private void dealWithJump(HomePageRowCell homePageRowCell) {

        if (null == homePageRowCell || null == homePageRowCell.getContentType()) {
            return;
        }
        WyhContentType contentType = homePageRowCell.getContentType();
        /**
         * 添加点击统计
         */
        HomeModel homeModel = getModel(HomeModel.class);
        // Reported before the switch, so unmatched types and web cells without params are still
        // counted.
        homeModel.onClickPageRowCell(homePageRowCell.getContentId());
        // The content id is narrowed to int for the launchers.
        int id = (int) homePageRowCell.getContentId();
        switch (contentType) {
            case web:
                Map<String, String> map = homePageRowCell.getParams();
                if (null != map && map.size() != 0) {
                    String url = map.get("url");
                    I90WebViewActivity.startSelf(getActivity(), url, null);
                }
                break;
            //活动
            case activity:
                HaoWaActivityiesDetailActivity.startSelf(getActivity(), id);
                break;
            //视频
            case video:
                VideoDetailActivity.startSelf(getActivity(), id, 0);
                break;
            //视频集合
            case videoCollection:
                VideoCollectionActivity.startSelf(getActivity(), id);
                break;
            //工会
            case workUnion:
                // The guild screen needs the VLActivity host, taken from the fragment's own
                // accessor.
                GuildDetailActivity1.startSelf(getVLActivity(), id, null);
                break;
            //直播间
            case liveroom:
                RoomActivity.startSelf(getActivity(), id);
                break;
            //预告
            case liveHerald:
                LiveLessionActivity.startSelf(getActivity(), id);
                break;
            //项目
            case businessProject:
                ProjectDetailActivity.startSelf(getActivity(), id, "TAG_PROJECT_DETAIL");
                break;

            case wyhJob: //工宅号职位
                PositionDetailActivity.startSelf(getActivity(), id);
                break;
        }
    }
}
