/*
 * Holds the permission name string in a nested permission class.
 */
package com.velnovel.wa;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velnovel.wa.permission.C2D_MESSAGE";
    }
}
