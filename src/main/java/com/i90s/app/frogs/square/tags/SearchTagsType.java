/*
 * Builds and binds one list row per VideoTag for the tag search list. onViewCreate inflates the
 * row and stores a holder as its tag, and onViewUpdate writes the name, position and data into it.
 * A click tints the row and sends action 0 with that position and tag through the list view, where
 * SearchTagsActivity.onAction picks it up.
 */
package com.i90s.app.frogs.square.tags;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.model.wyhmedia.VideoTag;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLListView;

/**
 * 标签搜索列表adapter
 */
public class SearchTagsType implements VLListView.VLListViewType<VideoTag>, View.OnClickListener {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ViewGroup parent, VideoTag data) {
        View view = inflater.inflate(R.layout.group_search_tags_item, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mListView = listView;
        viewHolder.tagsNameTv = view.findViewById(R.id.tagsNameTv);
        view.setTag(viewHolder);
        // One instance listens for every row; the holder in the view's tag tells the rows apart.
        view.setOnClickListener(this);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewUpdate(VLListView listView, int position, View view, VideoTag data, Object context) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.tagsNameTv.setText("# "+data.getName()+" #");
        // Position and data are refreshed on each bind so a click reports the item last bound to
        // this view.
        viewHolder.position = position;
        viewHolder.data = data;
        view.setTag(viewHolder);
    }
    @Override
    public void onClick(View v) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        v.setBackgroundColor(0xfff5f5f2);
        viewHolder.mListView.notifyAction(0, viewHolder.position, viewHolder.data);
    }

    private class ViewHolder{
        private VLListView mListView;
        // 名字
        private TextView tagsNameTv;
        // position
        private int position;
        // 数据
        private VideoTag data;
    }

}
