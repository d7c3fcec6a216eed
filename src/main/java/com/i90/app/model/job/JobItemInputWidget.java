package com.i90.app.model.job;

import java.util.List;

/**
 * 工作选项编辑类型
 * @see ItemValueType
 */
public class JobItemInputWidget {

	/** 选项列表 */
	private List<InputWidgetItem> items;

	/**
	 * 选项携带的数据
	 * @see InputWidgetItem
	 * @return List<InputWidgetItem>
	 */
	public List<InputWidgetItem> getItems() {
		// Returns the stored list itself. It is null until set.
		return items;
	}

	/**
	 * 设置选项携带的数据
	 * @param items
	 * @see InputWidgetItem
	 */
	public void setItems(List<InputWidgetItem> items) {
		this.items = items;
	}

}
