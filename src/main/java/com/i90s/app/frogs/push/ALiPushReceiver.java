/*
 * Receives Alibaba push callbacks. In-app messages are parsed into a PushMessageWrapper and
 * broadcast through the application's push manager. Notification taps are decoded by PushUtils
 * into a push type and a numeric id, and each type opens its matching detail screen. Every
 * launched Intent gets FLAG_ACTIVITY_NEW_TASK, because the Context handed to a receiver is not an
 * Activity. Plain notification arrival is only passed to the superclass.
 */
package com.i90s.app.frogs.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.i90.app.model.alipush.ProtocolException;
import com.i90.app.model.alipush.PushMessageWrapper;
import com.i90.app.model.manager.PushType;
import com.i90s.app.android.push.PushUtils;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.api.ResourceHandler;
import com.i90s.app.frogs.guild.GuildDetailActivity1;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.live.livelession.LiveLessionActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.project.PositionDetailActivity;
import com.i90s.app.frogs.project.ProjectDetailActivity;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.brarario.android.vl.VLDebug;

import java.util.Map;

/**
 * 接收接消息
 */
public class ALiPushReceiver extends MessageReceiver {

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        super.onMessage(context, cPushMessage);
        // The title travels separately from the content, so it is copied onto the wrapper after
        // parsing.
        String tittle = cPushMessage.getTitle();
        String msg = cPushMessage.getContent();

        // A message with null content is dropped without logging.
        if (msg != null) {
            try {
                PushMessageWrapper<Object> wrapper = PushMessageWrapper.parse(msg);
                wrapper.setTitle(tittle);
                I90FrogsAppliaction.getInstance().getPushManager().broadcastMessage(wrapper, null);
            } catch (ProtocolException e) {
                VLDebug.logEx(Thread.currentThread(), e);
            }
        }
    }

    @Override
    protected void onNotification(Context context, String title, String content, Map<String, String> map) {

        // Arrival alone triggers no routing; only opening a notification does.
        super.onNotification(context, title, content, map);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String content, String extra) {
        super.onNotificationOpened(context, title, content, extra);
        //处理推送
        dealWithPush(context, extra);
    }

    private void dealWithPush(Context context, String extra) {
        PushUtils.PushContentData contentData = PushUtils.toContentData(extra);
        if (contentData != null) {
            Map<String, String> map = contentData.getParamData();
            // The "id" parameter must be present and numeric; otherwise the tap is ignored.
            long id;
            try {
                id = Long.valueOf(map.get("id"));
            } catch (NumberFormatException e) {
                VLDebug.logEx(Thread.currentThread(), e);
                return;
            }
            PushType pushType = contentData.getPushType();

            // A PushType with no case here falls through the switch, and nothing is opened.
            switch (pushType) {
                case web:
                    // Web pushes carry a resource id rather than a URL. The URL is fetched through
                    // ResourceHandler, and the web view opens only when the result callback
                    // arrives.
                    I90FrogsAppliaction.getInstance().getModel(I90AliPushModel.class).getAPIHandler(ResourceHandler.class).getURL(id, new I90RPCCallbackHandler<String>(this) {
                        @Override
                        protected void handleResult(String result) {
                            Intent intent = I90WebViewActivity.getIntent(context, result, null);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case activity:
                    // The activity, liveHerald and workUnion screens take an int, so the cast
                    // keeps only the low 32 bits of the id.
                    Intent rewardIntent = HaoWaActivityiesDetailActivity.getIntent(context, (int) id);
                    rewardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(rewardIntent);
                    break;
                case live:
                    Intent liveIntent = RoomActivity.getIntent(context, id);
                    liveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(liveIntent);
                    break;
                case liveHerald:
                    Intent lessonIntent = LiveLessionActivity.getIntent(context, (int) id);
                    lessonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(lessonIntent);

                    break;
                case video:
                    Intent videoIntent = VideoDetailActivity.getIntent(context, id, 0);
                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(videoIntent);
                    break;
                case userHome:
                    Intent userIntent = OtherDataActivity.getIntent(context, id);
                    userIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(userIntent);
                    break;
                case workUnion:
                    Intent guildIntent = GuildDetailActivity1.getIntent(context, (int) id);
                    guildIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(guildIntent);
                    break;
                case bProject:
                    Intent projectIntent = ProjectDetailActivity.getIntent(context, id);
                    projectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(projectIntent);
                    break;
                case job:
                    Intent jobIntent = PositionDetailActivity.getIntent(context, id);
                    jobIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(jobIntent);
                    break;
            }
        }

    }
}
