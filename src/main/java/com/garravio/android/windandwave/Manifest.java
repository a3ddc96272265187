/*
 * Holds the name string of the app's C2D_MESSAGE permission.
 */
package com.garravio.android.windandwave;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.garravio.android.windandwave.permission.C2D_MESSAGE";
  }
}
