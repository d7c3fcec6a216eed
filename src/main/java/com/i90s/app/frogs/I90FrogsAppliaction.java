/*
 * Keeps process-wide state for the app: the logged-in user, which is cached in memory and stored
 * as JSON in shared preferences under "loginUser"; the client config, which is passed on to models
 * that implement AppConfigAware; a global progress bar state held as an application tag; and a
 * PushManager that routes push messages to handlers by message id. onCreate sets the static
 * instance, restores the user and registers the listeners. Every public showProgressBar overload
 * records the bar's state before drawing it on the current activity. ProgressBarListener redraws
 * that state on each activity resume, and hideProgressBar clears it.
 */
package com.i90s.app.frogs;

import android.content.SharedPreferences;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;

import com.i90.app.model.alipush.PushMessageWrapper;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90s.app.frogs.activities.ActivitiesModel;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.guild.GuildModel;
import com.i90s.app.frogs.home.HomeModel;
import com.i90s.app.frogs.live.I90KsyStreamerModel;
import com.i90s.app.frogs.live.LiveModel;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.project.ProjectModel;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.frogs.push.I90AliPushModel;
import com.i90s.app.frogs.resume.ResumeModel;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.square.SquareModel;
import com.i90s.app.frogs.update.AppUpdateModel;
import com.i90s.app.frogs.video.VideoCmdListener;
import com.i90s.app.frogs.video.VideoModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLActivityManager;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLModel;
import com.brarario.android.vl.VLModelManager;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class I90FrogsAppliaction extends VLApplication {

    /**
     * One mapper shared by saveLoginUser and loadPersistentUser, so a user is read back with the
     * same settings it was written with.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Assigned in onCreate; getInstance asserts it is non-null, so a call before then fails the
     * assertion.
     */
    private static I90FrogsAppliaction instance;

    /**
     * In-memory copy of the stored user; null when nothing is stored or the stored JSON could not
     * be parsed.
     */
    private WyhUser mUser;

    private PushManager mPushManager = new PushManager();

    /**
     * Tag key for the ProgressBarState; while a tag exists under it, resumed activities show the
     * global bar.
     */
    public static final int KEY_PROGRESS_BAR_STATE = 101;

    /**
     * Stays null until setAppConfig is first called.
     */
    private AppClientConfig mAppConfig;

    public WyhUser getLoginUser() {
        return mUser;
    }

    public static I90FrogsAppliaction getInstance() {
        VLDebug.Assert(instance != null);
        return instance;
    }

    public AppClientConfig getAppConfig() {
        return mAppConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the rest of onCreate, so getInstance passes its assertion for everything
        // that follows.
        instance = this;

        // Restores the user saved by saveLoginUser in an earlier run of the process.
        mUser = loadPersistentUser();

        registerApplicationListener(new VideoCmdListener());

        // Registers the UserModel instance returned by getModel as an application listener.
        registerApplicationListener(getModel(UserModel.class));

        // Lets every activity that resumes pick up a progress bar started while it was not in
        // front.
        getActivityManager().addListener(new ProgressBarListener());
    }

    @Override
    protected void onConfigModels() {
        super.onConfigModels();

        // The I90BaiduMapModel registered here is the model that getLocationService returns, and
        // UserModel is the one onCreate looks up.
        VLModelManager modelManager = getModelManager();
        modelManager.registerModel(I90QupaiServiceModel.class);
        modelManager.registerModel(I90BaiduMapModel.class);
        modelManager.registerModel(I90OssModel.class);
        modelManager.registerModel(I90KsyMediaPlayerModel.class);
        modelManager.registerModel(I90ShareModel.class);
        modelManager.registerModel(I90UmengModel.class);
        modelManager.registerModel(I90AppUpdateMode.class);

        modelManager.registerModel(UserModel.class);
        modelManager.registerModel(SquareModel.class);
        modelManager.registerModel(ActivitiesModel.class);
        modelManager.registerModel(MineModel.class);
        modelManager.registerModel(HomeModel.class);
        modelManager.registerModel(VideoModel.class);
        modelManager.registerModel(AppUpdateModel.class);
        modelManager.registerModel(ResumeModel.class);
        modelManager.registerModel(PrototypeModel.class);
        modelManager.registerModel(GuildModel.class);
        modelManager.registerModel(I90KsyStreamerModel.class);
        modelManager.registerModel(LiveModel.class);
        modelManager.registerModel(I90AliPushModel.class);
        modelManager.registerModel(I90GlideModel.class);
        modelManager.registerModel(ProjectModel.class);
    }

    @Override
    protected void onConfigLogger() {
        super.onConfigLogger();

        // Logs at Debug level in debug builds and at Error level otherwise; the two durations are
        // one day (86,400,000 ms) and three days (259,200,000 ms).
        VLDebug.configDebug(this, appIsDebug() ? VLDebug.VLLogLevel.Debug : VLDebug.VLLogLevel.Error, 24 * 3600 * 1000L, 3 * 24 * 3600 * 1000L);
    }

    public PushManager getPushManager() {
        return mPushManager;
    }

    public LocationService getLocationService() {
        // Returns the model directly, so I90BaiduMapModel must implement LocationService for this
        // to compile.
        return getModel(I90BaiduMapModel.class);
    }

    public void saveLoginUser(WyhUser user) {
        VLDebug.Assert(user != null);
        // Writes the user as JSON, then updates mUser, so memory and storage hold the same user; a
        // serialization error is logged and then caught by the assertion below.
        SharedPreferences.Editor sharedEditor = getSharedPreferences().edit();
        String serializedUser = null;
        try {
            serializedUser = MAPPER.writeValueAsString(user);
        } catch (IOException e) {
            VLDebug.logE("序列化登录用户数据异常", e);
        }
        VLDebug.Assert(serializedUser != null);
        sharedEditor.putString("loginUser", serializedUser);
        // apply writes asynchronously, so the stored value may land after this method returns.
        sharedEditor.apply();

        mUser = user;
    }

    public void removeLoginUser() {
        // Clears both copies, so the next launch's loadPersistentUser finds no key and returns
        // null.
        mUser = null;
        SharedPreferences.Editor sharedEditor = getSharedPreferences().edit();
        sharedEditor.remove("loginUser");
        sharedEditor.apply();
    }

    public void setAppConfig(AppClientConfig appConfig) {
        VLDebug.Assert(appConfig != null);

        // Stores the config, then hands it to each model the model manager currently iterates that
        // implements AppConfigAware.
        mAppConfig = appConfig;

        Iterator<? extends VLModel> models = getModelManager().getManagedModels();
        while (models.hasNext()) {
            VLModel model = models.next();
            if (model instanceof AppConfigAware) {
                AppConfigAware aware = (AppConfigAware) model;
                aware.setAppConfig(appConfig);
            }
        }
    }

    private WyhUser loadPersistentUser() {
        // Returns null in two cases: when the key is absent (logged at debug level) and when
        // parsing fails (logged as an error).
        String serializedUser = getSharedPreferences().getString("loginUser", null);
        if (serializedUser != null) {
            try {
                return MAPPER.readValue(serializedUser, WyhUser.class);
            } catch (IOException e) {
                VLDebug.logE("反序列化登录用户数据异常", e);
            }
        } else {
            VLDebug.logD("应用启动, 未发现用户登录");
        }
        return null;
    }

    public void showProgressBar(int max, int progress) {
        // Shows the bar without a title; the three-argument path keeps any title set earlier.
        showProgressBar(null, max, progress);
    }

    public void showProgressBar(String title, int max, int progress) {
        // Uses the default layout group_progressbar and view progressBar; ProgressBarListener
        // redraws with the same pair.
        showProgressBar(R.layout.group_progressbar, R.id.progressBar, new VLActivity.ProgressBarState(title, max, progress));
    }

    public VLActivity showProgressBar(@LayoutRes int layoutResId, @IdRes int progressBarId, VLActivity.ProgressBarState barState) {
        // Saves the state before looking for an activity, so the bar still appears on the next
        // resume when no activity is current; the return value may be null.
        persistentProgressBarState(barState);

        VLActivity currentActivity = getActivityManager().getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.showProgressBar(layoutResId, progressBarId, barState, true);
        }
        return currentActivity;
    }

    public void hideProgressBar() {
        // The finally block removes the stored state even if hiding throws, so later resumes do
        // not bring back a stale bar.
        try {
            VLActivity currentActivity = getActivityManager().getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.hideProgressBar();
            }
        } finally {
            removeProgressBarState();
        }
    }

    private void removeProgressBarState() {
        removeTag(KEY_PROGRESS_BAR_STATE);
    }

    /**
     * Creates the stored state once, then overwrites max and progress on every call but the title
     * only when a non-null one is given. For example, showProgressBar("Upload", 100, 10) followed
     * by showProgressBar(100, 40) leaves title "Upload", max 100, progress 40.
     */
    private ProgressBarState persistentProgressBarState(VLActivity.ProgressBarState vlState) {
        ProgressBarState state = getProgressBarState();
        if (state == null) {
            state = new ProgressBarState(vlState.getTitle(), vlState.getMax(), vlState.getProgress());
            setTag(KEY_PROGRESS_BAR_STATE, state);
        }
        state.max = vlState.getMax();
        state.progress = vlState.getProgress();

        if (vlState.getTitle() != null) {
            state.title = vlState.getTitle();
        }
        return state;
    }

    /**
     * Returns null when no global bar is active; package-private so ProgressBarListener can read
     * it.
     */
    ProgressBarState getProgressBarState() {
        return (ProgressBarState) getTag(KEY_PROGRESS_BAR_STATE);
    }


    /**
     * Mutable snapshot that is kept as the application tag and updated in place by
     * persistentProgressBarState.
     */
    class ProgressBarState {
        String title;
        int max;
        int progress;

        public ProgressBarState(int max, int progress) {
            this(null, max, progress);
        }

        public ProgressBarState(String title, int max, int progress) {
            this.title = title;
            this.max = max;
            this.progress = progress;
        }
    }

    public class ProgressBarListener implements VLActivityManager.VLActivityListener {

        @Override
        public void onManagerCreate(VLApplication application) {

        }

        @Override
        public void onManagerDestroy(VLApplication application) {

        }

        @Override
        public void onActivityCreate(VLActivity activity) {

        }

        @Override
        public void onActivityResume(VLActivity activity) {
            // When a state exists, the bar is redrawn with its stored values; otherwise an
            // activity still showing the global bar hides it, since hideProgressBar only reached
            // the activity that was current at the time.
            ProgressBarState state = getInstance().getProgressBarState();
            if (state != null) {
                activity.showProgressBar(R.layout.group_progressbar, R.id.progressBar, new VLActivity.ProgressBarState(state.title, state.max, state.progress), true);
            } else if (activity.isGlobalProgressBar()) {
                activity.hideProgressBar();
            }
        }

        @Override
        public void onActivityPause(VLActivity activity) {

        }

        @Override
        public void onActivityDestroy(VLActivity activity) {

        }
    }


    public interface PushMessageHandler {

        void onPushMessage(PushMessageWrapper<Object> msg);
    }

    public static final class PushManager {

        /**
         * Maps each message id to its handler list; a list is created on first registration for
         * that id and stays in the array even after it becomes empty.
         */
        private SparseArray<List<PushMessageHandler>> mMessageHandlers = new SparseArray<>();

        /**
         * A handler given several ids is added to each id's list, with an assertion that it is not
         * already in that list.
         */
        public synchronized void registerMessageHandler(PushMessageHandler messageHandler, int... msgIds) {
            for (int msgId : msgIds) {
                List<PushMessageHandler> handlers = mMessageHandlers.get(msgId);
                if (handlers == null) {
                    handlers = new ArrayList<>();
                    mMessageHandlers.put(msgId, handlers);
                }

                VLDebug.Assert(!handlers.contains(messageHandler));
                handlers.add(messageHandler);
            }
        }

        public void unregisterMessageHandler(PushMessageHandler messageHandler) {
            // A null id array tells the varargs overload to remove the handler from every id.
            unregisterMessageHandler(messageHandler, (int[]) null);
        }

        public void unregisterMessageHandler(PushMessageHandler messageHandler, int... msgIds) {
            // A null or empty id array removes the handler from all lists; otherwise only the
            // listed ids are touched, and ids with no list are skipped.
            if (msgIds == null || msgIds.length == 0) {
                for (int i = 0; i < mMessageHandlers.size(); ++i) {
                    List<PushMessageHandler> handlers = mMessageHandlers.valueAt(i);
                    handlers.remove(messageHandler);
                }
            } else {
                for (int msgId : msgIds) {
                    List<PushMessageHandler> handlers = mMessageHandlers.get(msgId);
                    if (handlers != null) {
                        handlers.remove(messageHandler);
                    }
                }
            }
        }

        public void broadcastMessage(final PushMessageWrapper<Object> msgParam, final VLResHandler resHandler) {
            // With no list for the id, nothing is scheduled and resHandler is never called.
            final List<PushMessageHandler> handlers = mMessageHandlers.get(msgParam.getMsgId());
            if (handlers != null) {
                // The list is iterated only when this outer block runs, so handlers added to or
                // removed from that id's list in between are seen.
                VLScheduler.instance.schedule(0, 6, new VLBlock() {
                    @Override
                    protected void process(boolean isCancel) {
                        for (final PushMessageHandler messageHandler : handlers) {
                            // Each handler runs in its own block, and handlerSuccess fires once
                            // per handler, so three handlers give three calls.
                            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                                @Override
                                protected void process(boolean isCancel) {
                                    messageHandler.onPushMessage(msgParam);
                                    if (resHandler != null) {
                                        resHandler.handlerSuccess();
                                    }
                                }

                            });
                        }
                    }
                });
            }
        }
    }
}
