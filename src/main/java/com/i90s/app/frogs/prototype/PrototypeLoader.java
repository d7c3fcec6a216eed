/*
 * Contract for turning a named asset into an instance of a given class.
 */
package com.i90s.app.frogs.prototype;

import android.content.Context;

public interface PrototypeLoader {
    public <T> T load(Context context, String assetName, Class<T> prototypeClass);
}
