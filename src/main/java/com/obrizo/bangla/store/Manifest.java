/*
 * Holds the network state permission name as a string constant.
 */
package com.obrizo.bangla.store;

public final class Manifest {
	 public static final class permission {
		 public static final String ACCESS_NETWORK_STATE="android.permission.ACCESS_NETWORK_STATE";
	 }
}
