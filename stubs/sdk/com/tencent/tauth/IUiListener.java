// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: only the members the app calls.
package com.tencent.tauth;

/**
 * Result of a QQ share: exactly one of the three is called.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
