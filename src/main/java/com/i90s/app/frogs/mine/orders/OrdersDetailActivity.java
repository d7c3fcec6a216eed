/*
 * Shows one order's details and lets the user act on it. onCreate reads the order id that
 * startSelf put in the intent and fetches the order; updateUi then fills the embedded position
 * fragment, the order number, the log lines and a row of operation buttons. Pressing an operation
 * runs operateOrder, and then getJobberOrderData re-fetches the order, redraws the screen and sets
 * RESULT_OK with the new data so the launching screen can update its list. The phone icon asks the
 * server for a number by key and hands it to the dialer.
 */
package com.i90s.app.frogs.mine.orders;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.view.ViewText;
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.app.model.wyh.trade.WyhJobOrder;
import com.i90.app.model.wyh.trade.WyhOrderOperation;
import com.i90.wyh.web.dto.trade.CommonTradeOperResult;
import com.i90.wyh.web.dto.trade.GetJobberOrderDetailResult;
import com.i90.wyh.web.dto.trade.JobOrderLogData;
import com.i90.wyh.web.dto.trade.JobberOrderData;
import com.i90.wyh.web.dto.trade.WyhJobInfoData;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.ResourceHandler;
import com.i90s.app.frogs.api.TradeHandler;
import com.i90s.app.frogs.project.PositionDetailFragment;
import com.i90s.app.frogs.project.ProjectModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.List;

public class OrdersDetailActivity extends I90FrogsActivity {

    /**
     * Intent extra key for the order id; it is private, so only startSelf writes it.
     */
    private static final String ORDER_ID = "ORDER_ID";
    /**
     * REQUEST_CODE and JOBORDERDATA are public because the caller's result listener matches on
     * them.
     */
    public static final int REQUEST_CODE = 1001;
    public static final String JOBORDERDATA = "JOBORDERDATA";

    /**
     * The listener is registered on the launching activity before this screen starts, so it gets
     * REQUEST_CODE back, and after any successful operation also RESULT_OK with the refreshed
     * order under JOBORDERDATA.
     */
    public static void startSelf(VLActivity activity, long orderId, VLActivity.VLActivityResultListener activityResultListener) {
        Intent intent = new Intent(activity, OrdersDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        activity.setActivityResultListener(activityResultListener);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_detail);

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "职位详情");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        // 0 is the fallback when no id was passed, and getJobberOrderDetail sends no request for
        // it, so the layout stays unfilled.
        long orderId = getIntent().getLongExtra(ORDER_ID, 0L);
        getJobberOrderDetail(orderId);
    }

    private void getJobberOrderDetail(long orderId) {
        if (orderId != 0) {
            getModel(ProjectModel.class).getAPIHandler(TradeHandler.class).
                    getJobberOrderDetail(orderId, new I90RPCCallbackHandler<GetJobberOrderDetailResult>(this) {
                        @Override
                        protected void handleResult(GetJobberOrderDetailResult result) {
                            // A null result leaves the screen as it was laid out.
                            if (result != null) {
                                updateUi(result.getOrderData());
                            }
                        }
                    });
        }
    }

    /**
     * Runs on the first load and again after each successful operation, so the views it fills are
     * cleared before they are rebuilt; job data, job info and order are read without null checks.
     */
    private void updateUi(final JobberOrderData jobberOrderData) {
        LinearLayout container = findViewById(R.id.container);
        LinearLayout logsLL = findViewById(R.id.logsLL);
        TextView orderIdTv = findViewById(R.id.orderIdTv);
        WyhJobInfoData wyhJobInfoData = jobberOrderData.getJobData();
        View phoneIv = findViewById(R.id.phoneIv);
        // The fragment is declared in the layout, and the cast requires it to be a
        // PositionDetailFragment; its status text comes from the order, not the job.
        Fragment positionFragment = getSupportFragmentManager().findFragmentById(R.id.positionDetailFragment);

        ((PositionDetailFragment) positionFragment).setJobDetail(wyhJobInfoData, "TAG_ORDER", jobberOrderData.getOrder().getStatusText());

        final WyhJobInfo wyhJobInfo = wyhJobInfoData.getJobInfo();
        // The icon is hidden only when both linkman and contact phone are empty. Otherwise a click
        // requests the number by the contact key rather than dialing the phone field directly.
        if (VLUtils.stringIsEmpty(wyhJobInfo.getLinkman()) && VLUtils.stringIsEmpty(wyhJobInfo.getContactTel())) {
            if (phoneIv.getVisibility() == View.VISIBLE) {
                phoneIv.setVisibility(View.GONE);
            }
        } else {
            if (phoneIv.getVisibility() == View.GONE) {
                phoneIv.setVisibility(View.VISIBLE);
            }
            phoneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTel(wyhJobInfo.getContactTelKey());
                }
            });
        }

        final WyhJobOrder wyhJobOrder = jobberOrderData.getOrder();
        orderIdTv.setText(String.format("订单号: %s", wyhJobOrder.getOrderNo()));

        List<JobOrderLogData> jobOrderLogDatas = jobberOrderData.getOrderLogDatas();
        // removeAllViews sits inside this branch, so a response with no logs keeps the earlier log
        // lines on screen.
        if (jobOrderLogDatas != null && jobOrderLogDatas.size() > 0) {
            logsLL.removeAllViews();
            for (JobOrderLogData jobOrderLogData : jobOrderLogDatas) {
                TextView textView = new TextView(this);
                // -2 is WRAP_CONTENT for width and height; each line sits 8dp below the previous
                // one and reads "log text: time", with the time cut to minutes.
                LinearLayout.LayoutParams linearParms = VLUtils.paramsLinear(-2, -2);
                textView.setTextColor(0xFF9B9B9B);
                linearParms.setMargins(0, VLUtils.dip2px(8f), 0, 0);
                textView.setText(String.format("%s: %s", jobOrderLogData.getOrderLogTxt(), VLUtils.dateToString(jobOrderLogData.getOrderLogTm(), "yyyy-MM-dd HH:mm")));
                logsLL.addView(textView, linearParms);
            }
        }

        List<WyhOrderOperation> operations = jobberOrderData.getOperations();
        // Unlike the logs, the button row is always cleared, so a reply with no operations
        // replaces the old buttons with the status text or with nothing.
        container.removeAllViews();
        if (operations != null && operations.size() > 0) {
            for (final WyhOrderOperation operation : operations) {
                TextView textView = new TextView(this);
                // Each button is a fixed 75x28dp with a 10dp gap on its left.
                LinearLayout.LayoutParams linearParms = VLUtils.paramsLinear(VLUtils.dip2px( 75.0f), VLUtils.dip2px(28));
                textView.setText(operation.getName());
                // The server sends the color as hex without '#', so "FF6600" becomes "#FF6600";
                // the same color is used for the text and the 0.5dp border.
                int color = Color.parseColor(String.format("#%s", operation.getColor()));
                textView.setTextColor(color);
                textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
                linearParms.setMargins(VLUtils.dip2px(10), 0, 0, 0);

                //控制textview背景边框
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setStroke(VLUtils.dip2px(0.5f), color);
                gradientDrawable.setCornerRadius(VLUtils.dip2px(2));
                textView.setBackgroundDrawable(gradientDrawable);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole order data is captured so operateOrder can read the order id
                        // and re-fetch the same order afterwards.
                        operateOrder(jobberOrderData, operation.getId());
                    }
                });
                container.addView(textView, linearParms);
            }
        } else {
            // With no operations, a single status text is shown in its own server color, if one is
            // present.
            ViewText operTxt = jobberOrderData.getOperTxt();
            if (operTxt != null) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams linearParms = VLUtils.paramsLinear(-2, -2);
                textView.setText(operTxt.getText());
                textView.setTextColor(Color.parseColor(String.format("#%s", operTxt.getColor())));
                container.addView(textView, linearParms);
            }
        }
    }

    /**
     * Only a non-null reply triggers the re-fetch, so an empty reply leaves the screen unchanged.
     */
    private void operateOrder(final JobberOrderData data, int operatId) {
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .operateOrder(data.getOrder().getId(), operatId, new I90RPCCallbackHandler<CommonTradeOperResult>(this) {
                    @Override
                    protected void handleResult(CommonTradeOperResult result) {
                        if (result != null) {
                            getJobberOrderData(data);
                        }
                    }
                });
    }

    private void getJobberOrderData(final JobberOrderData data) {
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .getJobberOrderData(data.getOrder().getId(), new I90RPCCallbackHandler<JobberOrderData>(this) {
                    @Override
                    protected void handleResult(JobberOrderData result) {
                        if (result != null) {
                            showToast("操作成功");
                            // Each successful operation overwrites the result intent, so the
                            // launcher receives the data from the last one.
                            updateUi(result);
                            Intent intent1 = new Intent();
                            intent1.putExtra(JOBORDERDATA, result);
                            setResult(RESULT_OK, intent1);
                        }
                    }
                });
    }

    /**
     * key is the job's contact-phone key. The server returns the number, which is passed to the
     * dialer; a null reply dials nothing.
     */
    private void getTel(String key) {
        getModel(ProjectModel.class).getAPIHandler(ResourceHandler.class).
                getDispatchTel(key, new I90RPCCallbackHandler<String>(this) {
                    @Override
                    protected void handleResult(String result) {
                        if (result != null) {
                            VLUtils.androidDail(OrdersDetailActivity.this, result);
                        }
                    }
                });
    }
}
