/*
 * Lays out like StaggeredGridLayoutManager but always reports that it cannot scroll vertically.
 */
package com.i90s.app.frogs.common;

import android.support.v7.widget.StaggeredGridLayoutManager;

public class I90StaggeredGridLayoutManager extends StaggeredGridLayoutManager{
	
	public I90StaggeredGridLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
	}
	
	@Override
	public boolean canScrollVertically() {
		return false;
	}

}
