// Stand-in for the KSY (Kingsoft Cloud) live streamer SDK 1.x (com.ksy.recordlib), which no registry serves: only the members the app calls.
package com.ksy.recordlib.service.core;

/**
 * Settings of one streamer, made with the Builder.
 */
public class KSYStreamerConfig {

    public enum ENCODE_METHOD {
        SOFTWARE, HARDWARE
    }

    private final String mUrl;
    private final ENCODE_METHOD mEncodeMethod;

    private KSYStreamerConfig(Builder builder) {
        mUrl = builder.mUrl;
        mEncodeMethod = builder.mEncodeMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public ENCODE_METHOD getEncodeMethod() {
        return mEncodeMethod;
    }

    /**
     * Takes every setting the SDK offers; with no encoder here, only the url and the encode
     * method are kept.
     */
    public static class Builder {

        private String mUrl;
        private ENCODE_METHOD mEncodeMethod = ENCODE_METHOD.SOFTWARE;

        public Builder setmUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setEncodeMethod(ENCODE_METHOD encodeMethod) {
            mEncodeMethod = encodeMethod;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            return this;
        }

        public Builder setMaxAverageVideoBitrate(int kbps) {
            return this;
        }

        public Builder setMinAverageVideoBitrate(int kbps) {
            return this;
        }

        public Builder setInitAverageVideoBitrate(int kbps) {
            return this;
        }

        public Builder setAutoAdjustBitrate(boolean autoAdjust) {
            return this;
        }

        public Builder setAudioBitrate(int kbps) {
            return this;
        }

        public Builder setSampleAudioRateInHz(int hz) {
            return this;
        }

        public Builder setVideoResolution(int resolution) {
            return this;
        }

        public Builder setIFrameIntervalSec(int seconds) {
            return this;
        }

        public Builder setDefaultLandscape(boolean landscape) {
            return this;
        }

        public Builder setEnableStreamStatModule(boolean enable) {
            return this;
        }

        public Builder setFrontCameraMirror(boolean mirror) {
            return this;
        }

        public Builder setManualFocus(boolean manualFocus) {
            return this;
        }

        public KSYStreamerConfig build() {
            return new KSYStreamerConfig(this);
        }
    }
}
