/*
 * Defines how VLListView creates, fills and reacts to one local-video row. onViewCreate inflates
 * the row once, stores a holder in its tag and attaches this object as click listener.
 * onViewUpdate refreshes the holder's position and video, draws the thumbnail, and marks the row
 * if its video's id appears in the shared selection list. onClick, shared by all rows, reads the
 * holder from the clicked view's tag and sends the list action 0 with the path (thumbnail tap) or
 * action 1 with the video (row tap).
 */
package com.i90s.app.frogs.video.localvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLListView;

import java.util.List;

public class LocalVideoType implements VLListView.VLListViewType<LocalVideoType.LocalVideoData>,
        View.OnClickListener {

    @Override
    public View onViewCreate(VLListView vlListView, int position, LayoutInflater inflater, ViewGroup viewGroup, LocalVideoData localVideoData) {
        ViewHolder holder = new ViewHolder();
        holder.mListView = vlListView;
        View view = inflater.inflate(R.layout.group_local_video_item, viewGroup, false);
        holder.mImageView = view.findViewById(R.id.imageView);
        holder.mSelectIv = view.findViewById(R.id.selectIv);
        holder.mLocalVideoRl = view.findViewById(R.id.localVideoRl);
        holder.mImageView.setOnClickListener(this);
        holder.mLocalVideoRl.setOnClickListener(this);
        // The holder is stored on the root view so onViewUpdate can get it back when the list
        // reuses the view for another position.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onViewUpdate(VLListView vlListView, int position, View view, LocalVideoData localVideoData, Object o) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Hidden on every update because a reused view may still show the mark from a previously
        // selected row.
        holder.mSelectIv.setVisibility(View.GONE);
        holder.position = position;
        holder.mLocalVideo = localVideoData.mLocalVideo;
        holder.mImageView.setImageBitmap(localVideoData.mLocalVideo.getBitmap());
        // 判断选中的是哪个
        if (localVideoData.selectVideos != null && localVideoData.selectVideos.size() > 0) {
            // Each non-matching entry sets the plain background and a match overwrites it and
            // stops the loop. With the one-entry list the activity keeps, a single comparison
            // decides.
            for (LocalVideo old : localVideoData.selectVideos) {
                if (old.getId() == localVideoData.mLocalVideo.getId()) {
                    holder.mSelectIv.setVisibility(View.VISIBLE);
                    view.setBackgroundColor(0xFFEBEBE8);
                    break;
                } else {
                    view.setBackgroundColor(0xFFF5F5F2);
                }
            }
        } else {
            view.setBackgroundColor(0xFFF5F5F2);
        }
        // Both clickable children carry the holder, so onClick sees the position and video
        // assigned just above.
        holder.mImageView.setTag(holder);
        holder.mLocalVideoRl.setTag(holder);
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        LocalVideo video = holder.mLocalVideo;
        switch (v.getId()) {
            case R.id.imageView:
                holder.mListView.notifyAction(0, holder.position, video.getPath());
                break;
            case R.id.localVideoRl:
                holder.mListView.notifyAction(1, holder.position, video);
                break;
        }
    }

    /**
     * LocalVideoActivity fills both fields; selectVideos is its shared selection list.
     */
    public static class LocalVideoData {

        LocalVideo mLocalVideo;

        List<LocalVideo> selectVideos;
    }

    private class ViewHolder {
        private ImageView mImageView;
        private VLListView mListView;
        private ImageView mSelectIv;
        private LocalVideo mLocalVideo;
        private RelativeLayout mLocalVideoRl;
        private int position;
    }
}
