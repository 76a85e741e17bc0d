/*
 * Plain stand-in for the IMA ad service, which is not served here. It serves no ad: every request
 * is answered with an ad error, so the app goes on with its content.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    /**
     * IMA defines many more types.
     */
    enum AdEventType {
        LOADED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEventType getType();
}
