/*
 * An empty subclass of I90Model that adds no members or behavior.
 */
package com.i90s.app.frogs.update;

import com.i90s.app.frogs.I90Model;

public class AppUpdateModel extends I90Model {
}
