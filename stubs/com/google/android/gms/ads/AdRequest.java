// Stand-in for the ad service's AdRequest (the real ad service is not rebuilt here): a request
// with no targeting, built by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
