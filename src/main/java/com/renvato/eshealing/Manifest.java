package com.renvato.eshealing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public final static class permission {
        /**
         * Permission name the app uses for receiving cloud-to-device messages.
         */
        public final static String C2D_MESSAGE = "com.renvato.eshealing.permission.C2D_MESSAGE";
    }
}
