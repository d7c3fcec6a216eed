/*
 * Recycler adapter for the orders on a publisher's job. Each row shows the jobber's avatar,
 * nickname, certification badge and latest log entry, and then either one button per allowed
 * operation or one read-only status text. Operation taps go to the onHandleClickListener given to
 * the constructor, with the adapter position. Taps on the resume and profile areas open those
 * screens for the jobber's user id.
 */
package com.i90s.app.frogs.project;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.view.ViewText;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90.app.model.wyh.trade.WyhOrderOperation;
import com.i90.wyh.web.dto.trade.JobOrderLogData;
import com.i90.wyh.web.dto.trade.PublisherOrderData;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLUtils;

import java.util.List;

public class PublishDealAdapter extends RecyclerArrayAdapter<PublisherOrderData> {
    private Context mContext;
    /**
     * May be null, in which case operation buttons are still drawn but taps on them do nothing.
     */
    private onHandleClickListener mListener;

    public PublishDealAdapter(Context context, onHandleClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<PublisherOrderData> implements View.OnClickListener {
        private ImageView mImageView;
        private TextView mNickTv;
        private ImageView mCertificationIv;
        private LinearLayout mContainer;
        private TextView mStatusTv;
        private RelativeLayout mResumeRl;
        private RelativeLayout mBaseDataRl;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_publish_deal_item);
            mImageView = findViewById(R.id.imageView);
            mNickTv = findViewById(R.id.nickTv);
            mCertificationIv = findViewById(R.id.certificationIv);
            mStatusTv = findViewById(R.id.statusTv);
            mContainer = findViewById(R.id.container);
            mResumeRl = findViewById(R.id.resumeRl);
            mBaseDataRl = findViewById(R.id.baseDataRl);
            mResumeRl.setOnClickListener(this);
            mBaseDataRl.setOnClickListener(this);
        }

        @Override
        public void setData(PublisherOrderData data) {
            super.setData(data);
            // Holders are reused for other rows, so the buttons or status text from the previous
            // binding are removed first; without this they would pile up.
            mContainer.removeAllViews();
            WyhUserBaseViewInfo wyhUserBaseViewInfo = data.getOrder().getJobberUserViewInfo();
            I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadCircleImage(mContext, wyhUserBaseViewInfo.getHeadIconUrl(), mImageView, "@!common-wh-big");
            mNickTv.setText(wyhUserBaseViewInfo.getNickname());
            // The badge shows only when realauth equals authSuccess; a null or any other value
            // hides it.
            if (Realauth.authSuccess.equals(wyhUserBaseViewInfo.getRealauth())) {
                if (mCertificationIv.getVisibility() == View.GONE) {
                    mCertificationIv.setVisibility(View.VISIBLE);
                }
            } else {
                mCertificationIv.setVisibility(View.GONE);
            }
            // The resume entry shows only when the order data marks the profile as visible.
            mResumeRl.setVisibility(data.isProfileVisible() ? View.VISIBLE : View.GONE);
            // Both click areas carry the jobber's user id as their tag; onClick reads it back to
            // choose whose screen to open.
            mResumeRl.setTag(wyhUserBaseViewInfo.getId());
            mBaseDataRl.setTag(wyhUserBaseViewInfo.getId());

            JobOrderLogData jobOrderLogData = data.getLogData();
            // The status line is the log text, a space and the log time in the given pattern, for
            // example "Applied 2020.01.05 09:30".
            mStatusTv.setText(String.format("%s %s", jobOrderLogData.getOrderLogTxt(), VLUtils.dateToString(jobOrderLogData.getOrderLogTm(), "yyyy.MM.dd HH:mm")));

            List<WyhOrderOperation> operationList = data.getOperations();
            // Each operation becomes a 75x28 dp outlined button, 10 dp from the one before it,
            // with its text and border in the operation's color.
            if (operationList != null && operationList.size() > 0) {
                for (WyhOrderOperation orderOperation : operationList) {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams params = VLUtils.paramsLinear(VLUtils.dip2px(75), VLUtils.dip2px(28));
                    // The server color is hex without the leading '#', so "ff6600" becomes
                    // "#ff6600"; a value parseColor cannot read makes it throw an
                    // IllegalArgumentException.
                    int color = Color.parseColor(String.format("#%s", orderOperation.getColor()));
                    textView.setTextColor(color);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(14);
                    textView.setText(orderOperation.getName());
                    // The plain tag holds the whole row data and a keyed tag holds the operation
                    // id, so the listener can tell which order and which action was tapped.
                    textView.setTag(data);
                    textView.setTag(R.id.tag_operation_id, orderOperation.getId());
                    params.setMargins(VLUtils.dip2px(10), 0, 0, 0);

                    GradientDrawable bgDrawable = new GradientDrawable();
                    bgDrawable.setShape(GradientDrawable.RECTANGLE);
                    bgDrawable.setCornerRadius(VLUtils.dip2px(2));
                    bgDrawable.setStroke(VLUtils.dip2px(0.5f), color);

                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundDrawable(bgDrawable);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // getLayoutPosition is read at click time, so the position matches
                                // the row's current place in the list.
                                mListener.onClickListner(v, getLayoutPosition()); // 点击事件
                            }
                        }
                    });
                    mContainer.addView(textView, params);
                }
            } else {
                // With no operations, a single text in the server's color shows instead, and only
                // when its text is not empty.
                ViewText viewText = data.getOperTxt();
                if (VLUtils.stringIsNotEmpty(viewText.getText())) {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams params = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setTextSize(14);
                    textView.setText(viewText.getText());
                    textView.setTextColor(Color.parseColor(String.format("#%s", viewText.getColor())));
                    mContainer.addView(textView, params);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The tag is the boxed user id set in setData, unboxed here to a long.
            long uid = (long) v.getTag();
            switch (v.getId()) {
                case R.id.resumeRl:
                    ResumePreviewActivity.startSelf((VLActivity) mContext, uid);
                    break;
                case R.id.baseDataRl:
                    OtherDataActivity.startSelf(mContext, uid);
                    break;

            }
        }
    }

    /**
     * Called with the tapped operation button, which carries the row data and operation id as
     * tags, and the row's position.
     */
    public interface onHandleClickListener {
        void onClickListner(View v, int position);
    }
}
