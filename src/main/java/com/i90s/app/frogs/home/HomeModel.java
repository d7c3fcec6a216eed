/*
 * Sends a click report for a home page cell by its content id over RPC. The callback ignores the
 * result and gets null where other callers pass their screen.
 */
package com.i90s.app.frogs.home;

import com.i90.wyh.web.dto.ClickPageRowCellResult;
import com.i90s.app.frogs.I90Model;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.api.HomeHandler;

public class HomeModel extends I90Model {

    void onClickPageRowCell(long contentId) {
        getAPIHandler(HomeHandler.class).onClickPageRowCell(contentId, new I90RPCCallbackHandler<ClickPageRowCellResult>(null) {
            @Override
            protected void handleResult(ClickPageRowCellResult result) {

            }
        });
    }
}
