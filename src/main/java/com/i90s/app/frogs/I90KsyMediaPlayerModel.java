/*
 * Empty subclass of the framework's Ksy media player model, adding no behaviour.
 */
package com.i90s.app.frogs;

import com.brarario.android.vl.VLKsyMediaPlayerModel;

public class I90KsyMediaPlayerModel extends VLKsyMediaPlayerModel {
}
