/*
 * Holds the video feature's model state; the part here is an UploadVideoProgressManager that
 * drives the application-wide progress bar during a video upload. startProgressBar shows the bar
 * at 0 of 100, onProgress redraws it from the upload request's byte counts, and stopProgressBar
 * hides it and then notifies the given handler. Each bar change is queued through VLScheduler,
 * while the running flag changes as soon as the call is made.
 */
package com.i90s.app.frogs.video;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90Model;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLScheduler;

public class VideoModel extends I90Model {
    private UploadVideoProgressManager mUploadVideoProgressManager = new UploadVideoProgressManager();

    public VideoModel() {
        super();
    }

    public UploadVideoProgressManager getUploadVideoProgressManager() {
        return mUploadVideoProgressManager;
    }

    public class UploadVideoProgressManager implements OSSProgressCallback<ResumableUploadRequest> {

        /**
         * Set at once by start and stop, before their queued blocks run, so isProgressRunning
         * reports the last call made even while the bar change is still pending.
         */
        private boolean running;

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgress(ResumableUploadRequest request, final long currentSize, final long totalSize) {
            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                @Override
                protected void process(boolean canceled) {
                    // The bar's maximum becomes the total size and its value the bytes sent so
                    // far, replacing the 0-of-100 scale set by startProgressBar.
                    I90FrogsAppliaction.getInstance().showProgressBar("上传视频", (int) totalSize, (int) currentSize);
                }
            });
        }

        public void startProgressBar() {
            running = true;
            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                @Override
                protected void process(boolean canceled) {
                    I90FrogsAppliaction.getInstance().showProgressBar("上传视频", 100, 0);
                }
            });
        }

        public void stopProgressBar(final VLAsyncHandler<Object> asyncHandler) {
            running = false;
            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                @Override
                protected void process(boolean canceled) {
                    I90FrogsAppliaction.getInstance().hideProgressBar();
                    // The handler is optional and is told of success only after the bar has been
                    // hidden.
                    if (asyncHandler != null) {
                        asyncHandler.handlerSuccess();
                    }
                }
            });
        }

        public boolean isProgressRunning() {
            return running;
        }
    }
}
