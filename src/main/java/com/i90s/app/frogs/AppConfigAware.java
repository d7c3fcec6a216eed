package com.i90s.app.frogs;

import com.i90.wyh.web.dto.AppClientConfig;

/**
 * A model that needs the config the server sends at start; I90FrogsAppliaction.setAppConfig
 * hands it to every managed model that implements this.
 */
public interface AppConfigAware {

    void setAppConfig(AppClientConfig appConfig);
}
