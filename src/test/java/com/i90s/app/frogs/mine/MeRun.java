package com.i90s.app.frogs.mine;

import android.view.View;

import com.brarario.android.vl.VLStatedButtonBar;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** The me tab, as the tests of the "me" screens open it. */
public final class MeRun {

    private MeRun() {
    }

    /** Starts the app and shows the me tab, for the user logged in (or nobody). */
    public static MainActivity openMe() {
        MainActivity main = AppRun.start();
        ((VLStatedButtonBar) main.findViewById(R.id.mainBottomBar)).setChecked(3);
        return main;
    }

    /** Logs in with tel, starts the app and shows the me tab once the user's data is in. */
    public static View meTab(String tel) {
        AppRun.login(tel, "123456");
        MineFragment fragment = (MineFragment) openMe().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        // the tab's video, participation and favourite entries act only after its refresh (MineFragment.mStep)
        AppRun.waitUntil("the me tab's refresh", () -> {
            try {
                Field step = MineFragment.class.getDeclaredField("mStep");
                step.setAccessible(true);
                return ((AtomicInteger) step.get(fragment)).get() == MineFragment.MAX_STEP;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return fragment.getView();
    }
}
