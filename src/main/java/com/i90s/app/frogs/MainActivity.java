/*
 * Hosts the main screen: a pager with four fragment pages driven by a four-button bottom bar, plus
 * an image view that opens ChooseLocalOrRecordActivity for logged-in users. The bar and the pager
 * keep each other in step by index. A tab change calls gotoPage, and a page change calls
 * setChecked, so the page order and the button order must match. The starting tab comes from the
 * INDEX intent extra. Back sends the app to the background, and message 1005 shows a toast.
 */
package com.i90s.app.frogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90s.app.frogs.home.HomeFragment;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.MineFragment;
import com.i90s.app.frogs.project.ProjectFragment;
import com.i90s.app.frogs.square.ChooseLocalOrRecordActivity;
import com.i90s.app.frogs.square.SquareFragment;
import com.brarario.android.vl.VLFragment;
import com.brarario.android.vl.VLPagerView;
import com.brarario.android.vl.VLStatedButtonBar;
import com.brarario.android.vl.VLUtils;

public class MainActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Intent extra key for the tab to open. startSelf writes it, and onCreate reads it with a
     * default of 0.
     */
    private static final String INDEX = "INDEX";
    private VLPagerView mFragmentPager;
    private VLStatedButtonBar mButtonBar;

    /**
     * Opens the main screen on a given tab. The index follows the fragment array order, from 0 for
     * HomeFragment to 3 for MineFragment.
     */
    public static void startSelf(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Subscribes to message 1005, which onMessage below answers with a toast.
        registerMessageIds(1005);

        this.mFragmentPager = findViewById(R.id.mainPager);
        this.mButtonBar = findViewById(R.id.mainBottomBar);

        //bind the top fragments for mainPager and mainBottomBar controls.
        //there are just 4 fragments is for main UI.
        this.mFragmentPager.setOffscreenPageLimit(4);
        // The array order sets the page indexes. It must match the order in which
        // onStatedButtonBarCreated adds buttons, because bar and pager pass the same index to each
        // other.
        VLFragment fragments[] = new VLFragment[4];
        fragments[0] = HomeFragment.newInstance();
        fragments[1] = SquareFragment.newInstance();
        fragments[2] = ProjectFragment.newInstance();
        fragments[3] = MineFragment.newInstance();
        this.mFragmentPager.setFragmentPages(this.getSupportFragmentManager(), fragments);
        // With scrolling turned off, the bottom bar is the way to switch pages.
        this.mFragmentPager.setScrollable(false);

        //setting the delegate for stated_button_bar.
        this.mButtonBar.setStatedButtonBarDelegate(new MainBottomBarDelegate(this));

        //setup page change listener.
        this.mFragmentPager.setPageChangeListener(new VLPagerView.VLPageChangeListener() {
            @Override
            public void onPageChanged(int index) {
                // Mirrors a page change onto the bar so the matching tab shows as checked.
                MainActivity.this.mButtonBar.setChecked(index);
            }
        });

        // Selects the tab from the launching intent, or tab 0 when no INDEX extra was supplied.
        this.mButtonBar.setChecked(getIntent().getIntExtra(INDEX, 0));

        // Clicks on this image view are handled in onClick below.
        findViewById(R.id.imageView).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing this activity, so the
        // main screen and its fragments stay alive.
        this.moveTaskToBack(true);
    }

    /**
     * implements for MainBottomBar binding.
     */
    private class MainBottomBarDelegate implements VLStatedButtonBar.VLStatedButtonBarDelegate {

        /**
         * Context used to build the buttons; MainActivity passes itself.
         */
        private Context mContext;

        MainBottomBarDelegate(Context context) {
            this.mContext = context;
        }

        @Override
        public void onStatedButtonBarCreated(VLStatedButtonBar bar) {
            // Builds the four tabs in page order. Each button gets a delegate with its label and
            // its unchecked and checked icons, plus 8dp of horizontal padding, and is then
            // appended to the bar.
            VLStatedButtonBar.VLStatedButton statedButton;

            //首页
            statedButton = new VLStatedButtonBar.VLStatedButton(this.mContext);
            statedButton.setStatedButtonDelegate(new MainBottomBarButtonDelegate("首页", R.drawable.main_home_icon, R.drawable.main_home_icon_s));
            statedButton.setPadding(VLUtils.dip2px(8), 0, VLUtils.dip2px(8), 0);
            bar.addStatedButton(statedButton);

            //广场
            statedButton = new VLStatedButtonBar.VLStatedButton(this.mContext);
            statedButton.setStatedButtonDelegate(new MainBottomBarButtonDelegate("广场", R.drawable.main_square_n, R.drawable.main_square_s));
            statedButton.setPadding(VLUtils.dip2px(8), 0, VLUtils.dip2px(8), 0);
            bar.addStatedButton(statedButton);

            //好活儿
            statedButton = new VLStatedButtonBar.VLStatedButton(this.mContext);
            statedButton.setStatedButtonDelegate(new MainBottomBarButtonDelegate("好活儿", R.drawable.main_project_n, R.drawable.main_project_s));
            statedButton.setPadding(VLUtils.dip2px(8), 0, VLUtils.dip2px(8), 0);
            bar.addStatedButton(statedButton);

            //我
            statedButton = new VLStatedButtonBar.VLStatedButton(this.mContext);
            statedButton.setStatedButtonDelegate(new MainBottomBarButtonDelegate("我", R.drawable.main_home_i, R.drawable.main_home_i_s));
            statedButton.setPadding(VLUtils.dip2px(8), 0, VLUtils.dip2px(8), 0);
            bar.addStatedButton(statedButton);
        }

        @Override
        public void onStatedButtonBarChanged(VLStatedButtonBar bar, int index) {
            // Moves the pager to the tapped tab's index with animation, which is why the button
            // order and the page order must agree.
            MainActivity.this.mFragmentPager.gotoPage(index, true);
        }

        /**
         * implements for MainBottomBarButton binding.
         */
        private class MainBottomBarButtonDelegate implements VLStatedButtonBar.VLStatedButton.VLStatedButtonDelegate {

            /**
             * Label text and the two icon resources: the normal one for the unchecked state and
             * the checked one for the selected state.
             */
            private String mText;
            private int mNormalResId;
            private int mCheckedResId;

            /**
             * Filled in onStatedButtonCreated. onStatedButtonChanged relies on them, so creation
             * must come first.
             */
            private ImageView mButtonImage;
            private TextView mButtonText;
            private View red;

            MainBottomBarButtonDelegate(String text, int nRes, int cRes) {
                this.mText = text;
                this.mNormalResId = nRes;
                this.mCheckedResId = cRes;
            }

            @Override
            public void onStatedButtonCreated(VLStatedButtonBar.VLStatedButton button, LayoutInflater inflater) {
                // Inflating with the button as root attaches the layout to it and returns the
                // button itself, so the lookups below search inside the button.
                View pview = inflater.inflate(R.layout.group_main_bottom_bar_button, button);

                this.mButtonImage = pview.findViewById(R.id.mainBottomBarButtonImage);
                this.mButtonText = pview.findViewById(R.id.mainBottomBarButtonText);
                red = pview.findViewById(R.id.red);

                //setup subviews
                this.mButtonText.setTextSize(11);
                // The label comes from the constructor, and the size set above is 11sp, the unit
                // setTextSize(float) uses.
                this.mButtonText.setText(this.mText);
            }

            @Override
            public void onStatedButtonChanged(VLStatedButtonBar.VLStatedButton button, VLStatedButtonBar.VLStatedButton.VLButtonState state, int status) {
                //change the button state.
                boolean checked = (state == VLStatedButtonBar.VLStatedButton.VLButtonState.StateChecked);

                // The checked state swaps in the checked icon and its text color; every other
                // state uses the normal icon and color.
                if (checked) {
                    this.mButtonImage.setImageResource(this.mCheckedResId);
                    this.mButtonText.setTextColor(0xff011321);
                } else {
                    this.mButtonImage.setImageResource(this.mNormalResId);
                    this.mButtonText.setTextColor(0xff6e7275);
                }

                // Status 1 shows the red view, and 2 hides it while keeping its space. Any other
                // value leaves its visibility as it was.
                if (status == 1) {
                    red.setVisibility(View.VISIBLE);
                } else if (status == 2) {
                    red.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the image view is handled. A guest is sent to login, while a logged-in user moves
        // on only when assertUserJobCat passes.
        switch (v.getId()) {
            case R.id.imageView:
                if (!I90Common.isUserLogin()) {
                    LoginActivity.startSelf(this);
                } else {
                    if (I90Common.assertUserJobCat(this)) {
                        Intent intent = new Intent(this, ChooseLocalOrRecordActivity.class);
                        startActivity(intent);
                        // Called right after startActivity so the bottom-open enter animation
                        // applies, with no exit animation (0).
                        overridePendingTransition(R.anim.activity_open_bottom, 0);
                    }
                }
            default:
        }
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        // The base handling runs first, and then id 1005 shows a toast.
        super.onMessage(msgId, msgParam);
        switch (msgId) {
            case 1005: {
                showToast("分享成功");
            }
            default:
        }
    }
}
