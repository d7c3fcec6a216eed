/*
 * Drives an on-screen queue of gift banners inside a LinearLayout, grouping incoming gift messages
 * by sender and gift into performers. Incoming messages are keyed into performerMap and new
 * performers wait in the bounded performerQueue. A background polling thread decides what should
 * happen next and posts events to a Handler, which does all view work: entering the stage,
 * creating or bumping a banner, and animating it out. Banner views, enter and exit animations, and
 * count AnimatorSets are recycled through a view cache and AnimationPool. start must run before
 * anything plays, and stop ends the polling loop and makes the Handler ignore further events.
 */
package com.i90s.app.frogs.room.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AnimRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.view.StrokeTextView;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 礼物播放舞台
 * <p>
 * 该类使用独立线程调度
 */

class GiftPlayStage implements IGiftPlayStage, Runnable {

    /**
     * Message codes posted by the polling thread; handleMessage casts obj to a GiftPerformer for
     * the first two and passes it as a view tag for the third.
     */
    private static final int EVENT_ENTER_STAGE = 0;
    private static final int EVENT_SHOW_GIFT = 1;
    private static final int EVENT_REMOVE_PERFORMER = 2;
    //  配置
    public static final int STAGE_MAX_PERFORMER_SIZE = 2;   //  最大同时演出数量
    //  每个表演者的连续超时时间，如果超过此时间没有收到消息，则演员将被撤下舞台
    public static final int TIMEOUT_STAY_IN_STAGE = 3000;
    //  事件轮询间隔
    public static final int TIME_EVENT_CHECK_SLEEP = 100;   //  事件轮询间隔
    //  静态变量
    private static final AtomicInteger ID_COUNTER = new AtomicInteger(0);

    //  私有变量
    private Context mContext;
    public final int QUEUE_MAX_SIZE = 1024;
    /**
     * Keyed by performer id; written on the Handler thread and iterated on the polling thread, so
     * every access is synchronized on this object.
     */
    private SparseArray<GiftPerformer> mStagePerformers;             //  正在表演的演员列表
    /**
     * Banner views that have been detached from the window; obtainView takes from here before
     * inflating a new one.
     */
    private List<View> mGiftCollectionViews = new LinkedList<>();    //  礼物View缓存
    private Queue<GiftPerformer> performerQueue;           //  等待队列
    /**
     * Maps the "uid_giftId" key to its live performer so repeated gifts from one sender join the
     * same banner instead of queueing a new one.
     */
    private Map<String, GiftPerformer> performerMap;
    private LinearLayout mContainer;
    private Thread mEventThread;
    /**
     * Read by the polling loop and the Handler, written by start and stop; volatile so the other
     * thread sees the change.
     */
    private volatile boolean mStopped = false;
    private AnimationPool mAnimationPool;
    private int mMaxPlayingSize = STAGE_MAX_PERFORMER_SIZE;

    /**
     * 事件总线
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Events that arrive after stop are dropped, so no view is created or removed once the
            // stage is stopped.
            if (!mStopped) {
                switch (msg.what) {
                    case EVENT_ENTER_STAGE:
                        executeEnterStage((GiftPerformer) msg.obj);
                        break;
                    case EVENT_SHOW_GIFT:
                        executeGiftShow((GiftPerformer) msg.obj);
                        break;
                    case EVENT_REMOVE_PERFORMER:
                        executePerformerRemove(msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Both shorter constructors pass 1024 as the wait size, which init then keeps at the 1024
     * ceiling.
     */
    public GiftPlayStage(Context context, LinearLayout container) {
        this(context, container, STAGE_MAX_PERFORMER_SIZE, 1024);
    }

    public GiftPlayStage(Context context, LinearLayout container, int maxPlayingSize) {
        this(context, container, maxPlayingSize, 1024);
    }

    /**
     * @param context         上下文
     * @param container       容器布局
     * @param maxPlayingSize  最大同时演出数量
     * @param maxWaitSize 最大等候队列数量,不能超过1024
     */
    public GiftPlayStage(Context context, LinearLayout container, int maxPlayingSize, int maxWaitSize) {
        init(context, container, maxPlayingSize, maxWaitSize);
    }

    private void init(Context context, LinearLayout container, int maxPlayingSize, int maxWaitSize) {
        // Clamps the waiting queue capacity to 256..1024, e.g. maxWaitSize 10 gives
        // max(10,256)=256 and 5000 gives min(1024,5000)=1024.
        int queueSize = Math.min(QUEUE_MAX_SIZE, Math.max(maxWaitSize, 256));
        mAnimationPool = new AnimationPool();
        mContext = context;
        mContainer = container;
        performerQueue = new LinkedBlockingQueue<>(queueSize);
        performerMap = new HashMap<>();
        // Initial capacity only; the SparseArray grows if more performers are staged.
        mStagePerformers = new SparseArray<>(maxPlayingSize * 4);
        mMaxPlayingSize = maxPlayingSize;
    }

    @Override
    public void start() {
        mStopped = false;
        // Pooled animations are discarded on every start and stop, so later banners load or create
        // fresh ones.
        mAnimationPool.clear();
        // A new polling thread is created only when none is alive, so calling start twice does not
        // run two loops.
        if (mEventThread == null || !mEventThread.isAlive()) {
            mEventThread = new Thread(this, "Thread-GiftStage");
            mEventThread.start();
        }
    }

    @Override
    public void stop() {
        // The polling loop sees this on its next check and exits, at most one sleep interval
        // later.
        mStopped = true;
        mAnimationPool.clear();
    }

    @Override
    public void onGiftPlayMessageReceived(final GiftPlayMessage message) {
        // Null messages are ignored; messages from other threads are handed to VLScheduler rather
        // than handled inline.
        if (message != null) {
            if (VLUtils.threadInMain()) {
                _onGiftPlayMessage(message);
            } else {
                VLScheduler.instance.schedule(0, 0, new VLBlock() {
                    @Override
                    protected void process(boolean canceled) {
                        _onGiftPlayMessage(message);
                    }
                });
            }
        }
    }

    /**
     * 轮询线程：依次检查演出、上台、撤下事件
     */
    public void run() {
        VLDebug.logI("PlayGift-> " + "轮询线程 Started");
        // Clamps the poll interval to 50..2000 ms; with TIME_EVENT_CHECK_SLEEP at 100 it stays
        // 100.
        int sleepTm = Math.min(Math.max(TIME_EVENT_CHECK_SLEEP, 50), 2000);
        while (!mStopped) {
            try {
                boolean hasEvent = false;
                // Only one kind of event runs per pass, in the order show, enter, remove, so
                // pending gifts for staged performers delay new entries and removals.
                hasEvent |= checkPerformerShow();
                if (!hasEvent) {
                    hasEvent |= checkPerformerEnter();
                }
                if (!hasEvent) {
                    hasEvent |= checkPerformerRemove();
                }
                Thread.sleep(sleepTm);
            } catch (Throwable t) {
                VLDebug.logEx(Thread.currentThread(), t);
            }
        }
        VLDebug.logI("PlayGift-> " + "轮询线程 Stopped");
    }

    private void executePerformerRemove(Object viewTag) {
        // viewTag is the performer id set in createPerformerView; if the view is already gone
        // nothing happens.
        View removeView = mContainer.findViewWithTag(viewTag);
        if (removeView != null) {
            final GiftPerformer performer = (GiftPerformer) removeView.getTag(R.id.tag_gift_show_performer);
            // Stopping first removes the performer from performerMap and the staged list, so a new
            // gift for the same key during the exit animation creates a fresh performer.
            performer.stop();
            TranslateAnimation giftOutAnimation = performer.getGiftOutAnimation();
            giftOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removing the view triggers its detach listener, which clears its tags and
                    // returns it to the view cache; reuse then returns the performer's animations
                    // to the pool.
                    mContainer.removeView(removeView);
                    performer.reuse();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            removeView.startAnimation(giftOutAnimation);
        }
    }

    private void executeGiftShow(final GiftPerformer performer) {
        if (performer != null) {
            // Each show event consumes exactly one queued message, so a performer with several
            // queued gifts needs several polling passes.
            GiftPlayMessage playMessage = performer.queue.poll();
            if (playMessage != null) {
                Integer giftViewTag = performer.id;
                View giftView = mContainer.findViewWithTag(giftViewTag);
                // The first gift for a performer builds its banner; later gifts only add to the
                // count shown on the existing banner.
                if (giftView == null) {
                    createPerformerView(performer, playMessage);
                } else {
                    GiftPlayMessage.StageGiftInfo giftInfo = playMessage.getGiftInfo();
                    int num = giftInfo.getNum();
                    performer.numAnimator.start(giftView, num);
                }
                // Refreshing this time is what keeps the banner on stage, since isTimeout measures
                // from it.
                performer.lastGiftTime = System.currentTimeMillis();
            }
        }
    }

    private void executeEnterStage(final GiftPerformer performer) {
        VLDebug.logI("**** PlayGift-> 进入舞台: %s", performer);
        // Setting staged lets sendPlayGiftMsg send shows for this performer, and adding it to
        // mStagePerformers lets checkPerformerShow find it.
        performer.staged = true;
        synchronized (mStagePerformers) {
            mStagePerformers.put(performer.id, performer);
        }
    }

    private View createPerformerView(final GiftPerformer performer, GiftPlayMessage playMessage) {
        GiftPlayMessage.StageUserInfo userInfo = playMessage.getUserInfo();
        GiftPlayMessage.StageGiftInfo giftInfo = playMessage.getGiftInfo();
        final int num = giftInfo.getNum();
        final View giftView = obtainView();
        Integer giftViewTag = performer.id;
        // The Integer id tag is what findViewWithTag matches when showing later gifts and when
        // removing the banner.
        giftView.setTag(giftViewTag);
        giftView.setTag(R.id.tag_gift_show_performer, performer);

        final StrokeTextView numView = giftView.findViewById(R.id.strokeTv);
        TextView nickTv = giftView.findViewById(R.id.nickTv);
        TextView descrTv = giftView.findViewById(R.id.descrTv);
        ImageView portraitIv = giftView.findViewById(R.id.portRaitIv);
        ImageView imageView = giftView.findViewById(R.id.imageView);

        I90GlideModel glideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);

        glideModel.loadCircleImage(mContext, userInfo.getHeadIconPath(), portraitIv, "@!user-icon-small");
        glideModel.loadImage(mContext, giftInfo.getPicPath(), imageView, "@!video-cover-mid");

        descrTv.setText("送一个" + giftInfo.getName());
        nickTv.setText(userInfo.getName());
        numView.setText(String.format("X%d", num));

        // Adding the view raises the container's child count, which checkPerformerEnter compares
        // against mMaxPlayingSize.
        mContainer.addView(giftView);
        //  执行进入动画
        final View finalGiftView = giftView;
        // The enter animation is obtained lazily per performer and returned to the pool in reuse.
        final TranslateAnimation giftInAnimation = performer.getGiftInAnimation();
        giftInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The count bump starts only after the slide-in ends, e.g. a first gift of 3 sets
                // the num tag to 3 and shows "X3".
                performer.numAnimator.start(finalGiftView, num);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        giftView.startAnimation(giftInAnimation);
        return giftView;
    }

    private boolean sendPlayGiftMsg(GiftPerformer giftPerformer, int delay) {
        boolean sent = true;
        // Returns false without posting when the performer has not been staged yet.
        if (giftPerformer.staged) {
            Message giftMsg = new Message();
            giftMsg.obj = giftPerformer;
            giftMsg.what = EVENT_SHOW_GIFT;
            if (delay > 0) {
                handler.sendMessageDelayed(giftMsg, delay);
            } else {
                handler.sendMessage(giftMsg);
            }
        } else {
            sent = false;
        }
        return sent;
    }

    private boolean sendPlayGiftMsg(GiftPerformer giftPerformer) {
        return sendPlayGiftMsg(giftPerformer, 0);
    }

    private void sendEnterStage(GiftPerformer performer) {
        Message msg = new Message();
        msg.obj = performer;
        msg.what = EVENT_ENTER_STAGE;
        handler.sendMessage(msg);
    }

    @SuppressLint("InflateParams")
    private View obtainView() {
        View view;
        // Reuses a cached detached view when available; otherwise inflates a new one with
        // wrap-content size and a 10 px top margin.
        if (mGiftCollectionViews.size() <= 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.group_gift_animation_item, null);
            LinearLayout.LayoutParams params = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 10;
            view.setLayoutParams(params);
            // Only freshly inflated views get this listener, and since it stays attached, each
            // later detach returns the same view to the cache.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {

                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Clearing the id tag ensures findViewWithTag no longer matches this view, and
                    // clearing the count tag makes the next performer's total start from its own
                    // first gift.
                    view.setTag(null);
                    view.setTag(R.id.tag_gift_show_performer, null);
                    view.setTag(R.id.tag_gift_show_num, null);
                    mGiftCollectionViews.add(view);
                }
            });
        } else {
            // Takes the oldest cached view first.
            view = mGiftCollectionViews.get(0);
            this.mGiftCollectionViews.remove(view);
        }
        return view;
    }

    private boolean checkPerformerShow() {
        boolean show = false;
        int delay = 0;
        synchronized (mStagePerformers) {
            // Performers whose count animation is still running are skipped, so each queued gift
            // is shown only after the previous bump finishes.
            final int size = mStagePerformers.size();
            for (int i = 0; i < size; i++) {
                GiftPerformer performer = mStagePerformers.valueAt(i);
                if (!performer.stopped) {
                    if (performer.queue.size() > 0) {
                        if (!performer.numAnimator.isRunning()) {
                            sendPlayGiftMsg(performer, delay);
                            show = true;
                            // Staggers show events 50 ms apart, e.g. three eligible performers are
                            // shown at 0, 50 and 100 ms.
                            delay += 50;
                        }
                    }
                }
            }
        }
        return show;
    }

    private boolean checkPerformerEnter() {
        boolean enter = false;
        // Only one performer is let in per pass, and only while the container holds fewer banners
        // than mMaxPlayingSize.
        int playingGiftCount = this.mContainer.getChildCount();
        if (playingGiftCount < mMaxPlayingSize) {
            GiftPerformer giftPerformer = performerQueue.poll();
            if (giftPerformer != null) {
                sendEnterStage(giftPerformer);
                // This show is sent only if the Handler has already run the enter event and set
                // staged; otherwise checkPerformerShow sends it on a later pass once the performer
                // is in mStagePerformers.
                sendPlayGiftMsg(giftPerformer);
                enter = true;
            }
        }
        return enter;
    }

    private boolean checkPerformerRemove() {
        int playingGiftCount = this.mContainer.getChildCount();
        boolean hasRemoval = false;
        if (playingGiftCount != 0) {
            long now = System.currentTimeMillis();
            int delay = 0;
            for (int i = 0; i < playingGiftCount; i++) {
                View view = this.mContainer.getChildAt(i);
                GiftPerformer performer = (GiftPerformer) view.getTag(R.id.tag_gift_show_performer);
                if (performer != null) {
                    // Only banners idle for TIMEOUT_STAY_IN_STAGE ms since their last shown gift
                    // are removed, e.g. a gift at t=0 with none after makes the banner eligible at
                    // t=3000.
                    if (!performer.removing) {
                        if (performer.isTimeout()) {
                            performer.removing = true;      //***注意，必须设置演员的状态，避免重复删除
                            Message msg = new Message();
                            // The message carries the id tag, not the view, and the Handler looks
                            // the view up again by that tag.
                            msg.obj = view.getTag();
                            msg.what = EVENT_REMOVE_PERFORMER;
                            handler.sendMessageDelayed(msg, delay);
                            delay += 33;    //  错开各个删除消息的时间
                            hasRemoval = true;
                        }
                    }
                }
            }
        }
        return hasRemoval;
    }

    private String buildPerformerKey(GiftPlayMessage playMessage) {
        int giftId = playMessage.getGiftInfo().getId();
        long uid = playMessage.getUserInfo().getUid();
        // Groups by sender and gift, e.g. uid 42 sending gift 7 yields the key "42_7".
        return String.format("%d_%d", uid, giftId);
    }

    private void _onGiftPlayMessage(final GiftPlayMessage message) {
        long uid = message.getUserInfo().getUid();
        String performKey = buildPerformerKey(message);
        GiftPerformer giftPerformer = performerMap.get(performKey);
        // A missing or stopped performer gets a new one holding this message; if the waiting queue
        // refuses it, both the performer and the message are dropped and nothing is mapped.
        if ((giftPerformer == null) || (giftPerformer != null && giftPerformer.stopped)) {
            giftPerformer = new GiftPerformer(uid, performKey);
            giftPerformer.scheduleShow(message);
            // performerQueue is bounded, so offer refuses new performers once it already holds
            // queueSize performers.
            if (performerQueue.offer(giftPerformer)) {
                performerMap.put(performKey, giftPerformer);
            }
        } else {
            giftPerformer.scheduleShow(message);
        }
    }

    /**
     * Plays a short scale-down bump on the banner's count text and tracks whether it is playing,
     * which checkPerformerShow uses to pace gifts.
     */
    private class NumAnimator {
        private AnimatorSet animator;
        private Animator.AnimatorListener animatorListener;
        private boolean running;

        public void setListener(Animator.AnimatorListener listener) {
            this.animatorListener = listener;
        }

        public void stop() {
            if (this.animator != null) {
                // Listeners are removed before end and cancel, so stateListener is not called and
                // running keeps its last value.
                this.animator.removeAllListeners();
                this.animator.end();
                this.animator.cancel();
            }
            this.animatorListener = null;
        }

        public boolean isRunning() {
            return this.running;
        }

        /**
         * Keeps running true from start until end or cancel; the end call in a restart sets it
         * false before the new start sets it true.
         */
        private Animator.AnimatorListener stateListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                NumAnimator.this.running = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                NumAnimator.this.running = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                NumAnimator.this.running = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };

        public void start(View giftView, int num) {
            // The first call takes an AnimatorSet from the pool and attaches listeners once; later
            // calls end the current run before restarting it.
            if (this.animator == null) {
                this.animator = (AnimatorSet) mAnimationPool.getAnimator();
                if (this.animatorListener != null) {
                    this.animator.addListener(this.animatorListener);
                }
                this.animator.addListener(this.stateListener);
            } else {
                this.animator.end();
                this.animator.cancel();
            }

            StrokeTextView view = giftView.findViewById(R.id.strokeTv);
            // The count tag holds the running total, e.g. a first gift of 3 then a gift of 2 shows
            // "X3" then "X5".
            Integer showNum = (Integer) giftView.getTag(R.id.tag_gift_show_num);
            if (showNum == null) {
                showNum = num;
            } else {
                showNum += num;
            }
            giftView.setTag(R.id.tag_gift_show_num, showNum);
            view.setText(String.format("X%d", showNum));

            // A pooled AnimatorSet may already hold the scale children from an earlier banner, so
            // they are only added when the set is empty and are retargeted below.
            if (animator.getChildAnimations().isEmpty()) {
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.8f, 1.0f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.8f, 1.0f);
                animator.playTogether(anim1, anim2);
            }
            animator.setTarget(view);
            animator.setDuration(200);
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();
        }
    }

    public class GiftPerformer {
        /**
         * Ids come from a shared counter, so each performer gets a distinct key for
         * mStagePerformers and the banner view tag.
         */
        private int id = ID_COUNTER.incrementAndGet();
        private long uid;
        private String key;
        private Queue<GiftPlayMessage> queue;       //  等待演出队列
        private TranslateAnimation giftInAnim;     //  进入过程
        private TranslateAnimation giftOutAnim;    //  退出过程

        private NumAnimator numAnimator;

        /**
         * These flags are written on the Handler thread and read by the polling thread, hence
         * volatile.
         */
        private volatile boolean stopped;           //  停止标记
        private volatile boolean removing;
        private volatile boolean staged;            //  上台标记
        private long lastGiftTime;

        public GiftPerformer(long uid, String key) {
            this.uid = uid;
            this.key = key;
            queue = new LinkedBlockingQueue<>();
            this.lastGiftTime = System.currentTimeMillis();
            numAnimator = new NumAnimator();
        }

        public TranslateAnimation getGiftInAnimation() {
            if (this.giftInAnim == null) {
                this.giftInAnim = (TranslateAnimation) mAnimationPool.getAnimation(AnimationType.IN, mContext);
            }
            return this.giftInAnim;
        }

        public TranslateAnimation getGiftOutAnimation() {
            if (this.giftOutAnim == null) {
                this.giftOutAnim = (TranslateAnimation) mAnimationPool.getAnimation(AnimationType.OUT, mContext);
            }
            return this.giftOutAnim;
        }

        /**
         * Each message is expected to belong to this performer's sender; the queue is unbounded,
         * so add succeeds whenever the message is non-null.
         */
        public boolean scheduleShow(GiftPlayMessage showMsg) {
            boolean result = false;
            if (showMsg != null) {
                result = showMsg.getUserInfo().getUid() == this.uid;
                VLDebug.Assert(result);
                result = this.queue.add(showMsg);
            }
            return result;
        }

        /**
         * Runs only once per performer, because later calls see stopped already set.
         */
        public void stop() {
            if (!this.stopped) {
                // Removing the key means the next message for this sender and gift builds a new
                // performer.
                performerMap.remove(this.key);
                synchronized (mStagePerformers) {
                    mStagePerformers.remove(this.id);
                }
                this.stopped = true;
                this.numAnimator.stop();
            }
        }

        public boolean isTimeout() {
            boolean result = false;
            long now = System.currentTimeMillis();
            // Time is measured from construction or the last shown gift, with
            // TIMEOUT_STAY_IN_STAGE at 3000 ms.
            if (now - this.lastGiftTime >= TIMEOUT_STAY_IN_STAGE) {
                result = true;
            }
            return result;
        }

        /**
         * Called after the exit animation ends; animations never obtained are null and are skipped
         * by the pool.
         */
        public void reuse() {
            mAnimationPool.reuseAnimation(giftInAnim, AnimationType.IN);
            mAnimationPool.reuseAnimation(giftOutAnim, AnimationType.OUT);
            mAnimationPool.reuseAnimator(numAnimator.animator);
        }

        @Override
        public String toString() {
            return String.format("[ id= %d, key = %s ]", id, key);
        }
    }

    /**
     * Recycles enter and exit Animations per type, plus AnimatorSets, in queues of capacity 16;
     * items are created when a pool is empty.
     */
    private static class AnimationPool {
        public static final int ANIMATION_POOL_SIZE = 16;

        private final Map<AnimationType, LinkedBlockingQueue<Animation>> animationPools = new HashMap<>();
        private final LinkedBlockingQueue<Animator> animatorPool = new LinkedBlockingQueue<>(ANIMATION_POOL_SIZE);

        private AnimationPool() {
            initPool();
        }

        private void initPool() {
            for (AnimationType type : AnimationType.values()) {
                this.animationPools.put(type, new LinkedBlockingQueue<Animation>(ANIMATION_POOL_SIZE));
            }
        }

        public Animation getAnimation(AnimationType type, Context context) {
            LinkedBlockingQueue<Animation> animations = this.animationPools.get(type);
            // Falls back to loading the type's anim resource when no recycled animation is queued.
            Animation result = animations.poll();
            if (result == null) {
                result = AnimationUtils.loadAnimation(context, type.getResId());
            }
            return result;
        }

        public void reuseAnimation(Animation animation, AnimationType type) {
            if (animation != null && type != null) {
                // The listener is cleared so a recycled animation does not call back into its
                // previous performer's banner.
                animation.setAnimationListener(null);
                LinkedBlockingQueue<Animation> animations = this.animationPools.get(type);
                try {
                    // When the queue is already at its capacity of 16, add throws
                    // IllegalStateException, which is caught and the animation is not pooled.
                    if (animations.size() <= ANIMATION_POOL_SIZE) {
                        animations.add(animation);
                    } else {
                        animation.cancel();
                    }
                } catch (IllegalStateException ex) {
                    //ignore error
                }
            }
        }

        public Animator getAnimator() {
            Animator result = this.animatorPool.poll();
            if (result == null) {
                result = new AnimatorSet();
            }
            return result;
        }

        public void reuseAnimator(Animator animator) {
            if (animator != null) {
                animator.removeAllListeners();
                animator.end();
                animator.cancel();
                try {
                    // A full queue makes add throw IllegalStateException, which is caught, so the
                    // animator is simply not kept.
                    if (this.animatorPool.size() <= ANIMATION_POOL_SIZE) {
                        this.animatorPool.add(animator);
                    }
                } catch (IllegalStateException ex) {
                    //ignore error
                }
            }
        }

        /**
         * Empties every per-type queue and the animator queue; start and stop call this.
         */
        public void clear() {
            for (AnimationType type : AnimationType.values()) {
                this.animationPools.get(type).clear();
            }
            animatorPool.clear();
        }
    }

    /**
     * Links each pool type to the anim resource that getAnimation loads when its queue is empty.
     */
    private enum AnimationType {
        IN(R.anim.anim_gift_in),
        OUT(R.anim.anim_gift_out);

        private int resId;

        AnimationType(@AnimRes int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return this.resId;
        }
    }
}
