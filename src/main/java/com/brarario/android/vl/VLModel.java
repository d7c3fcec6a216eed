package com.brarario.android.vl;

import android.app.Application;

/**
 * An app-wide singleton created by VLModelManager: onCreate runs once all registered models
 * exist, onAfterCreate once every model has run onCreate.
 */
public abstract class VLModel {

    private VLApplication mApplication;

    void attach(VLApplication application) {
        mApplication = application;
    }

    protected void onCreate() {
    }

    protected void onAfterCreate() {
    }

    public Application getApplication() {
        return mApplication;
    }

    public VLApplication getConcretApplication() {
        return mApplication;
    }

    public <T extends VLModel> T getModel(Class<T> cls) {
        return mApplication.getModel(cls);
    }
}
