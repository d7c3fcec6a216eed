/*
 * Empty subclass of I90Model that adds no members.
 */
package com.i90s.app.frogs.resume;

import com.i90s.app.frogs.I90Model;

public class ResumeModel extends I90Model {

}
