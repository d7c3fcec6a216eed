/*
 * Singleton PrototypeLoader that opens a named asset and deserializes it into the requested class
 * with one shared Jackson ObjectMapper. Any exception while opening or parsing is logged and
 * turned into a null result, so callers must handle null. The stream is closed in the finally
 * block whether parsing succeeded or not.
 */
package com.i90s.app.frogs.prototype;

import android.content.Context;

import com.brarario.android.vl.VLDebug;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.map.ObjectMapper;

public class JsonPrototypeLoader implements PrototypeLoader {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private JsonPrototypeLoader() {
    }

    private static final JsonPrototypeLoader INSTANCE = new JsonPrototypeLoader();

    public static JsonPrototypeLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public <T> T load(Context context, String assetName, Class<T> prototypeClass) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(assetName);
            assert (prototypeClass != null);
            T p = OBJECT_MAPPER.readValue(stream, prototypeClass);
            return p;
        } catch (Exception e) {
            assert (prototypeClass != null);
            VLDebug.logE("从Assets中读取json文件并反序列化异常, " + prototypeClass.getName(), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when the try block threw, which signals failure to the caller.
        return null;
    }
}
