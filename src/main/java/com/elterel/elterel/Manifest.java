/*
 * Holds the custom push-receive permission name as a constant.
 */
package com.elterel.elterel;

/**
 * @hide
 */

public final class Manifest {
  public static final class permission {
    /**
     * @hide
     */
    public static final String MIPUSH_RECEIVE = "com.elterel.elterel.permission.MIPUSH_RECEIVE";
  }
}
