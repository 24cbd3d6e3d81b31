/*
 * Holds the string constant naming this app's custom MIPUSH_RECEIVE permission.
 */
package com.dordedor.jyw91.mem;

public final class Manifest
{
  public static final class permission
  {
    public static final String MIPUSH_RECEIVE = "com.dordedor.jyw91.mem.permission.MIPUSH_RECEIVE";
  }
}
