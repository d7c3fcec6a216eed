/*
 * Shows a full-width dialog at the bottom of the screen with a grid of six share targets, and
 * reports the tapped one to the host activity. onAttach binds the host as the listener.
 * onActivityCreated then styles the dialog window, builds one RoomShareBean per target from two
 * parallel lists and wires grid clicks to that listener.
 */
package com.i90s.app.frogs.room.share;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomShareFragment extends DialogFragment {

    private OnShareListener mOnShareListener;

    public interface OnShareListener {

        void onShare(RoomShareBean shareBaen);

    }

    public RoomShareFragment() {
    }

    public static RoomShareFragment newInstance() {
        RoomShareFragment fragment = new RoomShareFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement OnShareListener; otherwise the failed cast is rethrown
        // as a ClassCastException naming the activity, so the dialog fails when it is attached
        // rather than on the first tap.
        try {
            mOnShareListener = (OnShareListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(
                    activity.toString() + "must be implements OnShareListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_share, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when onCreateView produced no view, since the grid lookup below needs it.
        if (getView() != null) {
            final Window window = getDialog().getWindow();
            assert window != null;
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // A zero color makes the window background transparent; with the zero decor padding
            // and the screen width set below, the layout spans the whole width at the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // Dimming is switched on by the flag added below but with a zero amount, so the
            // content behind is not darkened.
            lp.dimAmount = 0f;
            lp.width = VLUtils.getScreenWidth(getActivity());
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            GridView gridView = getView().findViewById(R.id.gridView);
            List<String> names = new ArrayList<>();
            names.add("微博");
            names.add("微信");
            names.add("微信朋友圈");
            names.add("QQ");
            names.add("QQ空间");
            names.add("复制链接");
            List<Integer> resIds = new ArrayList<>();
            resIds.add(R.drawable.ic_weibo);
            resIds.add(R.drawable.ic_weixin);
            resIds.add(R.drawable.ic_weixin_friends);
            resIds.add(R.drawable.ic_qq);
            resIds.add(R.drawable.ic_qq_zone);
            resIds.add(R.drawable.ic_copy_link);
            final List<RoomShareBean> roomShareBeans = new ArrayList<>();
            // Names, icons and RoomShareType share one index order: entry i gets the enum constant
            // with ordinal i. The lists must therefore stay in the enum's declaration order, and a
            // seventh name without a matching constant would throw.
            for (int i = 0; i < names.size(); i++) {
                RoomShareBean roomShareBean = new RoomShareBean();
                roomShareBean.setName(names.get(i));
                roomShareBean.setResId(resIds.get(i));
                roomShareBean.setRoomShareType(i);
                roomShareBeans.add(roomShareBean);
            }
            final RoomShareAdapter roomShareAdapter = new RoomShareAdapter(getActivity(), roomShareBeans);
            gridView.setAdapter(roomShareAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mOnShareListener != null) {
                        mOnShareListener.onShare(roomShareBeans.get(position));
                    }
                }
            });
        }
    }
}
