/*
 * Holds an int color and a converter name, both set only by the constructor, with no setters to
 * change them later.
 */
package com.zentetro.solarpanco.bean;

public class ConverterBean extends CheckBean {
	private int mColor;
	private String mConverterName;

	public ConverterBean(int color, String converterName) {
		this.mColor = color;
		this.mConverterName = converterName;
	}

	public int getColor() {
		return mColor;
	}

	public String getConverterName() {
		return mConverterName;
	}
}
