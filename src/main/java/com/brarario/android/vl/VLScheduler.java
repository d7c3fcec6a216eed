/*
 * Main-thread blocks go through a Handler on the main looper; every other thread type maps to a
 * single-thread scheduled executor created on first use and kept in a map. scheduleRepeat builds
 * on schedule: one block reschedules itself on the main thread after each tick, sharing the tick
 * count and cancel flag with the repeater the handler receives.
 */
package com.brarario.android.vl;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs blocks after a delay on a given thread: 0 is the main thread, any other number names a
 * background thread of its own (blocks on one number run one after another, in order).
 */
public class VLScheduler {

    public static final VLScheduler instance = new VLScheduler();

    /**
     * One executor per thread type, created on first use and kept from then on.
     */
    private final Map<Integer, ScheduledExecutorService> mExecutors = new HashMap<>();

    public void schedule(int delayMs, int threadType, final VLBlock block) {
        if (threadType == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Blocks run here are always passed false for canceled.
                    block.process(false);
                }
            }, Math.max(0, delayMs));
        } else {
            executor(threadType).schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        block.process(false);
                    } catch (Throwable e) {
                        VLDebug.logEx(Thread.currentThread(), e);
                    }
                }
            }, Math.max(0, delayMs), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * After delayMs, calls handler.progress(repeater) on the main thread every intervalMs, at most
     * count times. repeater.setCanceled() stops the ticks and completes the handler with success;
     * running out of ticks completes it with failure.
     */
    public void scheduleRepeat(int delayMs, final int intervalMs, final int count, final VLAsyncHandler<VLScheduleRepeater> handler) {
        final VLScheduleRepeater repeater = new VLScheduleRepeater(handler);
        schedule(delayMs, 0, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                if (repeater.mCanceled) {
                    return;
                }
                // With count 3, runs one to three tick and reschedule; the fourth run finds 3
                // ticks and ends the repeat with a failure.
                if (repeater.mTicks >= count) {
                    handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "repeat ended after " + count + " ticks");
                    return;
                }
                repeater.mTicks++;
                handler.dispatchProgress(repeater);
                // A cancel made inside progress stops the rescheduling at once; a cancel made
                // between ticks is caught by the check at the top.
                if (!repeater.mCanceled) {
                    schedule(intervalMs, 0, this);
                }
            }
        });
    }

    /**
     * Synchronized so two threads asking for a new type at once get the same executor.
     */
    private synchronized ScheduledExecutorService executor(final int threadType) {
        ScheduledExecutorService executor = mExecutors.get(threadType);
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "VLScheduler-" + threadType);
                    // Daemon, so these threads do not keep the process alive.
                    thread.setDaemon(true);
                    return thread;
                }
            });
            mExecutors.put(threadType, executor);
        }
        return executor;
    }

    public static class VLScheduleRepeater {

        private final VLAsyncHandler<VLScheduleRepeater> mHandler;
        private volatile boolean mCanceled;
        /**
         * Read and changed only inside the repeat block, which always runs on the main thread.
         */
        private int mTicks;

        VLScheduleRepeater(VLAsyncHandler<VLScheduleRepeater> handler) {
            mHandler = handler;
        }

        public void setCanceled() {
            // The guard makes the handler get success only once, however often this is called.
            if (!mCanceled) {
                mCanceled = true;
                mHandler.handlerSuccess(this);
            }
        }
    }
}
