/*
 * Plain stand-in for the IMA ad service, which is not served here. It serves no ad: every request
 * is answered with an ad error, so the app goes on with its content.
 */
package com.google.ads.interactivemedia.v3.api;

/**
 * IMA's AdError also has type, code.
 */
public class AdError extends Exception {

    public AdError(String message) {
        super(message);
    }
}
