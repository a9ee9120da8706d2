package com.dalnovex.glowingnotchborder;

/**
 * Holds the full permission name declared for this package.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission required to use c2dm
     */
    public static final String C2D_MESSAGE = "com.dalnovex.glowingnotchborder.permission.C2D_MESSAGE";
  }
}
