/*
 * Declares an interface marked RPCInterface that has no methods or constants.
 */
package com.i90.wyh.web.handler.api;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface LocationHandler {
}
