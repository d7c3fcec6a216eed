package com.i90s.app.frogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.AppVerionUpdateType;
import com.i90.wyh.web.dto.AppVersionCheckRequest;
import com.i90.wyh.web.dto.AppVersionCheckResult;
import com.i90s.app.frogs.api.WyhCommonHandler;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLUtils;

/**
 * Checks for a newer version of the app. The server knows the running version from the "ver"
 * parameter that every call carries; it answers with the newest version and where to get it.
 */
public class I90AppUpdateMode extends I90Model {

    /**
     * Asks the server (Settings, "版本更新"). A newer version is offered in a dialog whose button
     * opens its download address; a forced update offers no way to decline. Otherwise a toast says
     * the app is up to date.
     */
    public void manualCheck() {
        final VLActivity activity = getConcretApplication().getActivityManager().getCurrentActivity();
        if (activity != null) {
            activity.showProgressDialog("正在检查更新", "", false);
        }
        getAPIHandler(WyhCommonHandler.class).versionCheck(new AppVersionCheckRequest(), new I90RPCCallbackHandler<AppVersionCheckResult>(this) {
            @Override
            protected void handleResult(AppVersionCheckResult result) {
                if (activity != null) {
                    activity.hideProgressDialog();
                }
                Context context = activity != null ? activity : getConcretApplication();
                if (result == null || result.getUp2VerCode() <= getConcretApplication().appVersionCode()
                        || VLUtils.stringIsEmpty(result.getDownloadUrl())) {
                    I90Dialog.showToast(context, "当前已是最新版本");
                } else if (activity != null) {
                    offerUpdate(activity, result);
                }
            }

            @Override
            protected void handleError(RPCException error) {
                if (activity != null) {
                    activity.hideProgressDialog();
                }
                super.handleError(error);
            }
        });
    }

    private void offerUpdate(final VLActivity activity, final AppVersionCheckResult result) {
        String content = "发现新版本 V" + result.getUp2Ver();
        if (VLUtils.stringIsNotEmpty(result.getDescr())) {
            content += "\n" + result.getDescr();
        }
        VLResHandler download = new VLResHandler() {
            @Override
            protected void handler(boolean succeed) {
                if (succeed) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getDownloadUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        I90Dialog.showToast(activity, "没有可以下载新版本的应用");
                    }
                }
            }
        };
        if (AppVerionUpdateType.force.equals(result.getUpdateType())) {
            I90Dialog.showOkDialog("版本更新", content, "立即更新", activity, false, download);
        } else {
            I90Dialog.showOkCancelDialog(content, "立即更新", "以后再说", activity, download);
        }
    }
}
