package com.brarario.android.vl;

import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only application: registers two models (one twice) and records the models' calls and the
 * front/back changes; RecordingActivity records the messages it receives.
 */
public class VLTestApplication extends VLApplication implements VLApplication.VLApplicationListener {

    final List<String> events = new ArrayList<>();

    @Override
    protected void onConfigModels() {
        super.onConfigModels();
        getModelManager().registerModel(FirstModel.class);
        getModelManager().registerModel(SecondModel.class);
        getModelManager().registerModel(FirstModel.class);
        registerApplicationListener(this);
    }

    @Override
    public void onApplicationToFront() {
        events.add("front");
    }

    @Override
    public void onApplicationToBackend() {
        events.add("back");
    }

    public static class FirstModel extends VLModel {
        @Override
        protected void onCreate() {
            super.onCreate();
            // every model exists before any onCreate runs
            ((VLTestApplication) getConcretApplication()).events.add("first.create sees " + getModel(SecondModel.class).getClass().getSimpleName());
        }

        @Override
        protected void onAfterCreate() {
            super.onAfterCreate();
            ((VLTestApplication) getConcretApplication()).events.add("first.after");
        }
    }

    public static class SecondModel extends VLModel {
        @Override
        protected void onCreate() {
            super.onCreate();
            ((VLTestApplication) getConcretApplication()).events.add("second.create");
        }

        @Override
        protected void onAfterCreate() {
            super.onAfterCreate();
            ((VLTestApplication) getConcretApplication()).events.add("second.after");
        }
    }

    public static class RecordingActivity extends VLActivity {

        final List<String> messages = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        public void onMessage(int msgId, Object msgParam) {
            super.onMessage(msgId, msgParam);
            messages.add(msgId + ":" + msgParam + (VLUtils.threadInMain() ? "@main" : "@worker"));
        }
    }
}
