/*
 * Renders live chat messages as rows in a RecyclerArrayAdapter list, using one view holder type
 * for every item. Each bind clears the row's container and adds a newly built TextView whose
 * styled segments depend on the message content type.
 */
package com.i90s.app.frogs.live;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.wyh.socket.message.ChatMsgContentType;
import com.i90.wyh.socket.message.S2CLiveChatMsg;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

public class TalkAdapter extends RecyclerArrayAdapter<S2CLiveChatMsg> {

    /**
     * Kept so the inner view holder can build TextViews with the adapter's context.
     */
    private Context mContext;

    public TalkAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row uses group_talk_item.
        return new TalkViewHolder(parent);
    }

    /**
     * Non-static inner class, so it can read the adapter's mContext.
     */
    private class TalkViewHolder extends BaseViewHolder<S2CLiveChatMsg> {

        private LinearLayout mContainer;

        /**
         * Constructor for all ViewHolders.
         *
         * @param parent The ViewGroup into which the new View will be added.
         */
        TalkViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_talk_item);
            mContainer = findViewById(R.id.container);
        }

        @Override
        public void setData(S2CLiveChatMsg data) {
            super.setData(data);

            // 清空旧的消息视图
            mContainer.removeAllViews();

            // A new TextView is built on each bind, full width and as tall as its text.
            TextView msgTv = new TextView(mContext);
            msgTv.setLayoutParams(VLUtils.paramsLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The size is in sp, the TextView default unit.
            msgTv.setTextSize(15);
            // 调整行间距
            msgTv.setLineSpacing(1.2f, 1.2f);
            // 设置阴影
            msgTv.setShadowLayer(1.0F, 1.0F, 5.0F, Color.TRANSPARENT);
            // ENTER and SYS show only the message text, each in its own color. CHAT, GIFT and
            // SHARE show the nickname and a colon in one shared color, followed by the message in
            // a color that depends on the type. Any other type leaves the TextView empty. Only the
            // three nickname branches call getUinfo.
            if (ChatMsgContentType.ENTER.equals(data.getMsgType())) {
                msgTv.append(VLUtils.androidSizeSpan(data.getMsg(), 0xFFFEE796, 0, 0));
            } else if (ChatMsgContentType.CHAT.equals(data.getMsgType())) {
                // 昵称
                msgTv.append(VLUtils.androidSizeSpan(data.getUinfo().getNickname(), 0xFFFEE796, 0, 0));
                // 冒号
                msgTv.append(VLUtils.androidSizeSpan(":", 0xFFFEE796, 0, 0));
                // 内容
                msgTv.append(VLUtils.androidSizeSpan(data.getMsg(), 0xFFFFFFFF, 0, 0));
            } else if (ChatMsgContentType.GIFT.equals(data.getMsgType())) {
                // 昵称
                msgTv.append(VLUtils.androidSizeSpan(data.getUinfo().getNickname(), 0xFFFEE796, 0, 0));
                // 冒号
                msgTv.append(VLUtils.androidSizeSpan(":", 0xFFFEE796, 0, 0));
                // The gift text gets a color of its own, different from both chat and share
                // messages.
                msgTv.append(VLUtils.androidSizeSpan(data.getMsg(), 0xFFFF938A, 0, 0));
            } else if (ChatMsgContentType.SHARE.equals(data.getMsgType())) {
                // 昵称
                msgTv.append(VLUtils.androidSizeSpan(data.getUinfo().getNickname(), 0xFFFEE796, 0, 0));
                // 冒号
                msgTv.append(VLUtils.androidSizeSpan(":", 0xFFFEE796, 0, 0));
                msgTv.append(VLUtils.androidSizeSpan(data.getMsg(), 0xFFC5E7A2, 0, 0));
            } else if (ChatMsgContentType.SYS.equals(data.getMsgType())) {
                msgTv.append(VLUtils.androidSizeSpan(data.getMsg(), 0xFF8EDED6, 0, 0));
            }
            // Added only after all segments have been appended.
            mContainer.addView(msgTv);
        }
    }
}
