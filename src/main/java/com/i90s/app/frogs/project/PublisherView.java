/*
 * Compound view that shows a job publisher's avatar, nickname and certification badge, and opens
 * that user's profile when tapped. initView inflates the layout once and sets up the click area.
 * setWyhUserBaseViewInfo fills in the user and stores the id that onClick uses.
 */
package com.i90s.app.frogs.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.brarario.android.vl.VLUtils;

public class PublisherView extends LinearLayout implements View.OnClickListener {
    private ImageView mImageView;
    private TextView mNickTv;
    private ImageView mCertificationIv;
    private Context mContext;
    private long mPublisherId;

    public PublisherView(Context context) {
        this(context, null);
    }

    public PublisherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublisherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        mContext = context;
        // The layout is inflated with no parent, so its root loses its XML layout params; addView
        // at the end gives it match-parent width and wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.group_publisher_view, null);
        mImageView = view.findViewById(R.id.imageView);
        mCertificationIv = view.findViewById(R.id.certificationIv);
        mNickTv = view.findViewById(R.id.nickTv);
        RelativeLayout userDataRl = view.findViewById(R.id.userDataRl);
        userDataRl.setOnClickListener(this);
        TextView publisherText = view.findViewById(R.id.publisherText);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_publisher_green);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set here to 18 dp
        // square.
        drawable.setBounds(0, 0, VLUtils.dip2px(18), VLUtils.dip2px(18));
        publisherText.setCompoundDrawables(drawable, null, null, null);
        addView(view, VLUtils.paramsLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setWyhUserBaseViewInfo(WyhUserBaseViewInfo wyhUserBaseViewInfo) {
        // A null user leaves the view and the stored publisher id as they were.
        if (wyhUserBaseViewInfo != null) {
            mPublisherId = wyhUserBaseViewInfo.getId();
            mNickTv.setText(wyhUserBaseViewInfo.getNickname());
            // An empty avatar URL falls back to the default portrait resource, so the image view
            // is never left blank.
            if (VLUtils.stringIsEmpty(wyhUserBaseViewInfo.getHeadIconUrl())) {
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadCircleDrawableRes(mContext, R.drawable.ic_portrait_default, mImageView);
            } else {
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadCircleImage(mContext, wyhUserBaseViewInfo.getHeadIconUrl(), mImageView, "@!common-wh-big");
            }
            if (Realauth.authSuccess.equals(wyhUserBaseViewInfo.getRealauth())) {
                if (mCertificationIv.getVisibility() == View.GONE || mCertificationIv.getVisibility() == View.INVISIBLE)
                    mCertificationIv.setVisibility(View.VISIBLE);
            } else {
                mCertificationIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userDataRl:
                // The id stays 0 until a user is set, and the click is ignored until then.
                if (mPublisherId != 0) {
                    OtherDataActivity.startSelf(mContext, mPublisherId);
                }
                break;
        }
    }
}
