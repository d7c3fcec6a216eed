/*
 * Empty I90Model subclass; AllVideosFragment fetches it to get its API handler.
 */
package com.i90s.app.frogs.activities;

import com.i90s.app.frogs.I90Model;

public class ActivitiesModel extends I90Model {


}
