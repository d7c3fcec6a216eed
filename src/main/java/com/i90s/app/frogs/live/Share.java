/*
 * Enumerates four share targets, identified by name only.
 */
package com.i90s.app.frogs.live;

enum Share {
    QQ,
    QQZONE,
    WX,
    WXFRIENDS,

}
