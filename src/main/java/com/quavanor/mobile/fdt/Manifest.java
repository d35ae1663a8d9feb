/*
 * Holds this app's custom permission string for JPush messages.
 */
package com.quavanor.mobile.fdt;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.quavanor.mobile.fdt.permission.JPUSH_MESSAGE";
    }
}
