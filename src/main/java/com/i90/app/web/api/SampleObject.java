package com.i90.app.web.api;

/**
 * Result type of SampleHandler.getObject and getList.
 */
public class SampleObject {
}
