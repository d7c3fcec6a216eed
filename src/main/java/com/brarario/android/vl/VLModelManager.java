package com.brarario.android.vl;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one instance of each registered model class, in the order of registration.
 */
public class VLModelManager {

    private final VLApplication mApplication;
    private final Map<Class<? extends VLModel>, VLModel> mModels = new LinkedHashMap<>();

    VLModelManager(VLApplication application) {
        mApplication = application;
    }

    /**
     * Instantiates the class through its no-arg constructor; a class registered again is skipped.
     */
    public void registerModel(Class<? extends VLModel> cls) {
        if (mModels.containsKey(cls)) {
            return;
        }
        VLModel model;
        try {
            Constructor<? extends VLModel> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create model " + cls.getName(), e);
        }
        model.attach(mApplication);
        mModels.put(cls, model);
    }

    void createModels() {
        for (VLModel model : mModels.values()) {
            model.onCreate();
        }
        for (VLModel model : mModels.values()) {
            model.onAfterCreate();
        }
    }

    public Iterator<? extends VLModel> getManagedModels() {
        return Collections.unmodifiableCollection(mModels.values()).iterator();
    }

    /**
     * The model registered under cls, else the first one that is an instance of it, else null.
     */
    <T extends VLModel> T getModel(Class<T> cls) {
        VLModel model = mModels.get(cls);
        if (model == null) {
            for (VLModel candidate : mModels.values()) {
                if (cls.isInstance(candidate)) {
                    model = candidate;
                    break;
                }
            }
        }
        return cls.cast(model);
    }
}
