/*
 * Binding variable ids; each value indexes the name table in DataBinderMapperImpl.
 */
package com.zentetro.solarpanco;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;
}
