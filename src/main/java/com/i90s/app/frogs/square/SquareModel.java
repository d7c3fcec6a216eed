/*
 * An empty model subclass that StaggeredFragment fetches only to reach the video API handler.
 */
package com.i90s.app.frogs.square;

import com.i90s.app.frogs.I90Model;

public class SquareModel extends I90Model {
}
