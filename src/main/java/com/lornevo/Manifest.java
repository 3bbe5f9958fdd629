/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.lornevo;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lornevo.crazymoney.permission.C2D_MESSAGE";
    }
}
