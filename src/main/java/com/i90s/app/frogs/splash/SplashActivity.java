/*
 * Holds the splash screen until two startup steps finish, then opens the main screen. The first
 * step is the client config. It counts as done when the application already holds one. Otherwise
 * it is fetched over RPC and stored on the application, then socket setup runs, and an empty
 * result or an error leads to a delayed retry. The second step is the prototype data, loaded
 * asynchronously unless it is already loaded. Each finished step increments mStep and calls
 * nextStep, which acts only when the count equals MAX_STEP.
 */
package com.i90s.app.frogs.splash;

import android.os.Bundle;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LoginHandler;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLScheduler;

import java.util.concurrent.atomic.AtomicInteger;

public class SplashActivity extends I90FrogsActivity
{
    /**
     * Number of startup steps: one for the config and one for the prototype data.
     */
    public static final int MAX_STEP = 2;

    /**
     * Counts finished steps; nextStep compares it with MAX_STEP after every increment.
     */
    private AtomicInteger mStep;
    private PrototypeModel mPrototypeModel;

    /**
     * Delay in seconds before the next config request. It starts at 3 and grows by one per retry
     * up to 15, so retries wait 3, 4, 5 and so on, up to 15, then 15 again.
     */
    private int nextRequestConfigPeriod = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mPrototypeModel = getModel(PrototypeModel.class);

        mStep = new AtomicInteger(0);

        // The config check runs before the prototype check. If both are already satisfied, the
        // count goes to 1 and then 2, and the second nextStep call schedules the switch.
        if (I90FrogsAppliaction.getInstance().getAppConfig() != null) {
            mStep.incrementAndGet();
            nextStep();
        } else {
            tryGetConfigIfNeeded();
        }

        if (mPrototypeModel.isDataLoadSuc()) {
            mStep.incrementAndGet();
            nextStep();
        } else {
            loadPrototypeData();
        }
    }

    private void loadPrototypeData()
    {
        // The handler counts the step whether or not loading succeeded, so a failed load does not
        // keep the splash screen open.
        mPrototypeModel.loadAsync(this, new VLAsyncHandler<Object>(this, 0)
        {
            @Override
            protected void handler(boolean succeed)
            {
                mStep.incrementAndGet();
                nextStep();
            }
        });
    }

    private void tryGetConfigIfNeeded()
    {
        AppClientConfig appConfig = I90FrogsAppliaction.getInstance().getAppConfig();
        // Rechecked on every retry, so a config stored in the meantime ends the retry chain
        // without another request.
        if (null == appConfig) {
            final LoginHandler loginHandler = getModel(UserModel.class).getAPIHandler(LoginHandler.class);
            loginHandler.getConfig(null, new I90RPCCallbackHandler<AppClientConfig>(this)
            {
                @Override
                protected void handleResult(AppClientConfig appClientConfig)
                {
                    if (appClientConfig != null) {
                        I90FrogsAppliaction.getInstance().setAppConfig(appClientConfig);

                        // 初始化Socket
                        mPrototypeModel.initSocket(new VLAsyncHandler<Object>(this, 0)
                        {
                            @Override
                            protected void handler(boolean succeed)
                            {
                                // Socket setup counts as a step whether or not it succeeded,
                                // so a failed setup cannot keep the splash screen open.
                                if (!succeed) {
                                    VLDebug.logD("Socket服务器初始化失败");
                                }
                                mStep.incrementAndGet();
                                nextStep();
                            }
                        });
                    } else {
                        // A null config is handled like an error: another request is made after
                        // the current delay.
                        retryGetConfigIfNeeded();
                    }
                }

                @Override
                protected void handleError(RPCException exception)
                {
                    super.handleError(exception);
                    retryGetConfigIfNeeded();   //每次重试间隔加1s，最大15s
                }
            });
        }
    }

    private void retryGetConfigIfNeeded()
    {
        // Waits nextRequestConfigPeriod seconds, then raises the delay for the next attempt and
        // requests again. The log prints the delay that was just waited, for example 3 on the
        // first retry.
        VLScheduler.instance.schedule(nextRequestConfigPeriod * 1000, 0, new VLBlock()
        {
            @Override
            protected void process(boolean canceled)
            {
                VLDebug.logI("1->服务器获取配置失败, %dS后重试", nextRequestConfigPeriod);

                nextRequestConfigPeriod++;
                nextRequestConfigPeriod = Math.min(15, nextRequestConfigPeriod);

                tryGetConfigIfNeeded();
            }
        });
    }

    private void nextStep()
    {
        // The switch is scheduled only when the count reaches MAX_STEP; earlier calls do nothing.
        if (MAX_STEP == mStep.get()) {
            // After 500 ms, reports the home event and opens the main screen on the tab index from
            // the config, or on 0 when there is no config. Then it closes the splash screen.
            VLScheduler.instance.schedule(500, 0, new VLBlock() {
                @Override
                protected void process(boolean canceled)
                {
                    getModel(I90UmengModel.class).reportEvent(SplashActivity.this, "home");

                    int naviIndex = 0;
                    AppClientConfig appClientConfig = I90FrogsAppliaction.getInstance().getAppConfig();
                    if (null != appClientConfig) {
                        naviIndex = appClientConfig.getNaviIndex();
                    }

                    MainActivity.startSelf(SplashActivity.this, naviIndex);
                    finish();
                }
            });
        }
    }
}
