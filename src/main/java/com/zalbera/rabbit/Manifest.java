/*
 * Holds two custom permission name strings, each under the app's own package, inside a nested
 * permission class.
 */
package com.zalbera.rabbit;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.zalbera.rabbit.permission.JPUSH_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE = "com.zalbera.rabbit.permission.MIPUSH_RECEIVE";
    }
}
