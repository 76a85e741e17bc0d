/*
 * Plain stand-in for the IMA ad service, which is not served here. It serves no ad: every request
 * is answered with an ad error, so the app goes on with its content.
 */
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * Where an ad would show; with no ad served, nothing is drawn in it.
 */
public class AdDisplayContainer {

    /**
     * Ignored here, unlike IMA's container.
     */
    public void setPlayer(VideoAdPlayer player) {
    }

    public void setAdContainer(ViewGroup container) {
    }
}
