package com.i90s.app.frogs;

import com.i90.app.model.wyh.WyhUser;
import com.i90s.app.frogs.mine.information.PerfectInformationActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLResHandler;

/**
 * Checks that screens make before they let the user act.
 */
public class I90Common {

    public static boolean isUserLogin() {
        return I90FrogsAppliaction.getInstance().getLoginUser() != null;
    }

    /**
     * True when the logged-in user has chosen an industry and a job category. Otherwise a dialog
     * offers to complete the profile (PerfectInformationActivity) and this returns false.
     */
    public static boolean assertUserJobCat(final VLActivity activity) {
        WyhUser user = I90FrogsAppliaction.getInstance().getLoginUser();
        if (user != null && user.getIndustryId() != 0 && user.getJobCatId() != 0) {
            return true;
        }
        I90Dialog.showOkDialog(activity, "", "您尚未选择行业，请先选择", "立即完善", new VLResHandler(0) {
            @Override
            protected void handler(boolean succeed) {
                if (succeed) {
                    PerfectInformationActivity.startSelf(activity);
                }
            }
        });
        return false;
    }
}
