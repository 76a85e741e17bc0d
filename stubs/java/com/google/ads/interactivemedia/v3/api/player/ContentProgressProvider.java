/*
 * Plain stand-in for the IMA ad service, which is not served here. It serves no ad: every request
 * is answered with an ad error, so the app goes on with its content.
 */
package com.google.ads.interactivemedia.v3.api.player;

/**
 * Tells where the content is, for placing ad breaks. The stand-in places none, so it asks nothing.
 */
public interface ContentProgressProvider {
}
