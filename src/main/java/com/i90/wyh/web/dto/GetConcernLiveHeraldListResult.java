/*
 * Returns a list of LiveHerald entries under the name concernLiveHeraldList.
 * GetLiveHeraldListResult has the same shape under a different field name.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.live.LiveHerald;

import java.util.List;

public class GetConcernLiveHeraldListResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private List<LiveHerald> concernLiveHeraldList;

	public List<LiveHerald> getConcernLiveHeraldList() {
		return concernLiveHeraldList;
	}

	public void setConcernLiveHeraldList(List<LiveHerald> concernLiveHeraldList) {
		this.concernLiveHeraldList = concernLiveHeraldList;
	}

}
