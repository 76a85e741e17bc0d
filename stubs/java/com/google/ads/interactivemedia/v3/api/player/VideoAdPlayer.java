/*
 * Plain stand-in for the IMA ad service, which is not served here. It serves no ad: every request
 * is answered with an ad error, so the app goes on with its content.
 */
package com.google.ads.interactivemedia.v3.api.player;

/**
 * The player an ad would play on. The stand-in plays no ad, so it calls nothing on it.
 */
public interface VideoAdPlayer {
}
