// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), which no registry serves: only the members the app calls.
package com.alibaba.sdk.android.push;

/**
 * Outcome of a push service call.
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
