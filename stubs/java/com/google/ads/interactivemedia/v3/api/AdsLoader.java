/*
 * Plain stand-in for the IMA ad service, which is not served here. It serves no ad: every request
 * is answered with an ad error, so the app goes on with its content.
 */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    /**
     * No ad is ever loaded, so these listeners are never called.
     */
    public void addAdsLoadedListener(AdsLoadedListener listener) {
    }

    /**
     * Answers on the main thread, as the service would, with an error for the request's tag.
     */
    public void requestAds(AdsRequest request) {
        // Every tag fails, even ones IMA would fill.
        final AdErrorEvent event = new AdErrorEvent(new AdError("No ad for " + request.getAdTagUrl()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
                    listener.onAdError(event);
                }
            }
        });
    }

    /**
     * With no ad loaded there is no post-roll to play.
     */
    public void contentComplete() {
    }
}
