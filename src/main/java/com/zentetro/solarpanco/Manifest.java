/*
 * Holds the C2D_MESSAGE permission name under the app's package.
 */
package com.zentetro.solarpanco;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zentetro.solarpanco.permission.C2D_MESSAGE";
  }
}
