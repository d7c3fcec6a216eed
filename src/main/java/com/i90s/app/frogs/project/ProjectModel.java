/*
 * Adds nothing to I90Model; ProjectFragment fetches it to reach TradeHandler.
 */
package com.i90s.app.frogs.project;

import com.i90s.app.frogs.I90Model;

public class ProjectModel extends I90Model {
}
