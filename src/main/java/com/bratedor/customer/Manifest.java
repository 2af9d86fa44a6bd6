/*
 * Publishes one permission name as a string constant, grouped under a nested permission class.
 */
package com.bratedor.customer;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE = "com.bratedor.customer.permission.MAPS_RECEIVE";
  }
}
