// Stand-in for the ad service's AdListener (the real ad service is not rebuilt here): only the
// callback that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
