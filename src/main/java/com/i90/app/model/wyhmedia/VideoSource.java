/*
 * Enumerates where a video came from; Video.source starts as unknow.
 */
package com.i90.app.model.wyhmedia;

public enum VideoSource {

  unknow,app,mCommon,mActivity
}
