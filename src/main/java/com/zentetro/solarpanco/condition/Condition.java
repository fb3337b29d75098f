/*
 * String keys naming condition types: four pick keys, plant, group, a group variant, status and
 * sorting, plus an empty default. Type is an annotation with no members.
 */
package com.zentetro.solarpanco.condition;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Condition {
	/**
	 * SOURCE retention means Type cannot be read through reflection at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
	}

	public static final String DEFAULT = "";
	/**
	 * The four pick keys differ only in their last digit, from 1 to 4; every key here must stay
	 * distinct from all the others.
	 */
	public static final String INSTALL = "pick1";
	public static final String CONSTRUCTION = "pick2";
	public static final String MAINTENANCE = "pick3";
	public static final String MANAGER = "pick4";
	public static final String PLANT = "plant";

	public static final String GROUP = "group";
	public static final String GROUP_NOT_INCLUDE_ALL = "group_not_include_all";
	public static final String STATUS = "status";
	public static final String SORTING = "sorting";
}
