package com.i90.app.model.view;

import java.io.Serializable;

/**
 * A text to show and its colour as a hex RGB string without '#', e.g. "000000".
 */
public class ViewText implements Serializable {

	private static final long serialVersionUID = 1L;

	private String color;
	private String text;

	public ViewText() {
	}

	public ViewText(String color, String text) {
		this.color = color;
		this.text = text;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
