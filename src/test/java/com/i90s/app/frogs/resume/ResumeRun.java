package com.i90s.app.frogs.resume;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.widget.WheelView;

/** Steps the résumé tests share: open the editor as a user, press a view, answer the date popup. */
final class ResumeRun {

    private ResumeRun() {
    }

    /** Starts the app, logs in and opens the résumé editor as "我" does; returns once the résumé has loaded. */
    static ResumeEditActivity open(String tel) {
        MainActivity main = AppRun.start();
        AppRun.login(tel, "123456");
        ResumeEditActivity.startSelf(main);
        return loaded(AppRun.next(ResumeEditActivity.class));
    }

    static ResumeEditActivity loaded(ResumeEditActivity edit) {
        TextView name = edit.findViewById(R.id.nameTv);
        AppRun.waitUntil("the résumé to load", () -> name.length() > 0);
        return edit;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRun.idle(50);
    }

    /** Answers the date popup: moves its year wheel by years, then "确定". */
    static void pickDate(int years) {
        View popup = AppRun.popup();
        WheelView year = AppRun.views(popup, WheelView.class).get(0);
        year.setCurrentItem(year.getCurrentItem() + years);
        AppRun.tap(popup, "确定");
    }
}
