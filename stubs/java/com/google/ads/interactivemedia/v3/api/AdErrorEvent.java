/*
 * Plain stand-in for the IMA ad service, which is not served here. It serves no ad: every request
 * is answered with an ad error, so the app goes on with its content.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {

    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    private final AdError error;

    public AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
