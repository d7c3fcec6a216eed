/*
 * Hosts login and registration as two tab pages in a pager, and closes itself when either page
 * reports success. When started for a result, the caller's tag is carried in and handed back
 * together with the logged-in user. Registration success closes the screen without setting any
 * result. A finger-down outside the focused input hides the keyboard.
 */
package com.i90s.app.frogs.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.i90.app.model.wyh.WyhUser;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90PagerAdapter;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLUtils;
import com.brarario.android.vl.VLViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends I90FrogsActivity implements LoginFragment.OnLoginSuccessListener, RegisterFragment.OnRegistSuccessListener, View.OnClickListener {

    public static final String TAG = "TAG";
    public static final String USER = "USER";
    public static final int REQUESTCODE = 1005;
    /**
     * Tag from the launching intent; it is null when the screen is started through the plain
     * startSelf. It is echoed back in the result.
     */
    private String mTag;

    /**
     * Registers the listener on the calling activity before launching with REQUESTCODE, so the
     * result comes back through that listener.
     */
    public static void startSelf(VLActivity activity, String tag, VLActivity.VLActivityResultListener listener) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(TAG, tag);
        activity.setActivityResultListener(listener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        mTag = getIntent().getStringExtra(TAG);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ImageView imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(this);

        VLViewPager viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<Fragment>(2);
        fragments.add(LoginFragment.newInstance());
        fragments.add(RegisterFragment.newInstance());
        I90PagerAdapter pagerAdapter = new I90PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        String[] titles = {"登录", "注册"};
        pagerAdapter.setTitles(titles);
        // An offscreen limit equal to the page count keeps both fragments alive, so text typed on
        // one tab survives switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (VLUtils.isShouldHideInput(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void loginSuccess(WyhUser user) {
        // A null user is ignored and the screen stays open. The result is set before finish so
        // that it is delivered to the caller.
        if (user != null) {
            Intent intent = new Intent();
            intent.putExtra(USER, user);
            intent.putExtra(TAG, mTag);
            setResult(RESULT_OK, intent);
            // 1003: login-success message id
            broadcastMessage(1003, user, null);
            finish();
        }
    }

    @Override
    public void registSuccess(WyhUser user) {
        // Finishes without calling setResult, so a caller waiting for a result receives the
        // default canceled result instead of a user.
        if (user != null) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image view acts as the close button.
            case R.id.imageView:
                finish();
                break;
        }
    }

}
