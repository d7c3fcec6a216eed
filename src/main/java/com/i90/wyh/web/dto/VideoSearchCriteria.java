/*
 * Holds video search criteria and turns the tags plus a free-text query into a Solr query string.
 * toSolrQueryWords escapes each term, groups the tags into an OR clause and joins that to the
 * keyword clause with AND.
 */
package com.i90.wyh.web.dto;

import java.util.List;

/**
 * 视频快速搜索条件实体。
 */
public class VideoSearchCriteria extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<String> videoTagList;

	/**
	 * Paging defaults start at offset 0 and return 10 rows.
	 */
	private int start = 0;

	private int rows = 10;
	/**
	 * 加载类型
	 */
	private ShowType showType;

	/**
	 * Example: tags ["a b", "c"] with query " x " give tagList:(a\ b OR c) AND keywords:x. With no
	 * tags and a null or blank query, the result is an empty string.
	 */
	public static String toSolrQueryWords(VideoSearchCriteria cq, String query) {
		StringBuilder txt = new StringBuilder();
		boolean isAppendAnd = false;
		List<String> videoTagList = cq.getVideoTagList();
		if (videoTagList != null && videoTagList.size() > 0) {
			if (isAppendAnd) {
				txt.append(" AND ");
			}
			txt.append("tagList:(");
			for (int i = 0; i < videoTagList.size(); i++) {
				txt.append(escapeQueryChars(videoTagList.get(i)));
				if (i != videoTagList.size() - 1) {
					// 最后一个词后面不用加：" OR",因为有一个")"号已经可以分割最后一个词了。
					txt.append(" OR ");
				}
			}
			txt.append(")");
			isAppendAnd = true;
		}
		if (query != null && query.trim().length() > 0) {
			if (isAppendAnd) {
				txt.append(" AND ");
			}
			// The query is trimmed before escaping, so surrounding spaces are dropped rather than
			// escaped.
			String q = query.trim();
			txt.append("keywords").append(":").append(escapeQueryChars(q));
		}
		return txt.toString();
	}

	/**
	 * Puts a backslash before each Solr/Lucene special character and each whitespace character. A
	 * null input becomes an empty string.
	 */
	private static String escapeQueryChars(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ("\\+-!():^[]\"{}~*?|&;/".indexOf(c) >= 0 || Character.isWhitespace(c)) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public List<String> getVideoTagList() {
		return videoTagList;
	}

	public void setVideoTagList(List<String> videoTagList) {
		this.videoTagList = videoTagList;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public ShowType getShowType() {
		return showType;
	}

	public void setShowType(ShowType showType) {
		this.showType = showType;
	}

}
