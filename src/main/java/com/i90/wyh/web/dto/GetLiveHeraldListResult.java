/*
 * Wraps a list of LiveHerald entries. It has the same shape as GetConcernLiveHeraldListResult, but
 * the field is named liveHeraldList.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.live.LiveHerald;

import java.util.List;

public class GetLiveHeraldListResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private List<LiveHerald> liveHeraldList;

	public List<LiveHerald> getLiveHeraldList() {
		return liveHeraldList;
	}

	public void setLiveHeraldList(List<LiveHerald> liveHeraldList) {
		this.liveHeraldList = liveHeraldList;
	}

}
