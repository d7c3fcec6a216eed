/*
 * Enumerates channel types; show is deprecated, and SNSChannel defaults to forum.
 */
package com.i90.app.model.sns;

public enum SNSChannelType {
unknow,
forum,
@Deprecated show,
news,
activity,
}
