// Stand-in for the KSY (Kingsoft Cloud) live streamer SDK 1.x (com.ksy.recordlib), which no registry serves: only the members the app calls.
package com.ksy.recordlib.service.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The camera preview surface of a layout; the stand-in draws no camera image on it.
 */
public class CameraGLSurfaceView extends GLSurfaceView {

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
