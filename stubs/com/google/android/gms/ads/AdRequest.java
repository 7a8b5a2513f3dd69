// Stand-in for Play services ads AdRequest and its Builder: ads are not rebuilt, it holds nothing.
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
