/*
 * Runs each Runnable by wrapping it in a VLBlock and handing it to the shared VLScheduler. The
 * command runs when the scheduler processes the block, not directly inside execute.
 */
package com.i90s.app.rpc;

import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLScheduler;

import java.util.concurrent.Executor;

public class RPCInvokeExecutor implements Executor {

    @Override
    public void execute(final Runnable command) {
        VLScheduler.instance.schedule(
                0,
                2,
                new VLBlock() {
                    @Override
                    protected void process(boolean b) {
                        command.run();
                    }
                });
    }

}
