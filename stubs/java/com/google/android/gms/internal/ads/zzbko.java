/*
 * NativeAdFetcher.Delegate.setNativeAdOptions accepts these options but ignores them, so none of
 * the eight values affects any load.
 */
package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad service's native ad options (the service is not rebuilt): the eight values
 * as given.
 */
public final class zzbko {
    public final int version;
    public final boolean returnUrlsForImageAssets;
    public final int imageOrientation;
    public final boolean requestMultipleImages;
    public final int adChoicesPlacement;
    public final Object videoOptions;
    public final boolean customMuteThisAd;
    public final int mediaAspectRatio;

    public zzbko(int version, boolean returnUrlsForImageAssets, int imageOrientation,
                 boolean requestMultipleImages, int adChoicesPlacement, Object videoOptions,
                 boolean customMuteThisAd, int mediaAspectRatio) {
        this.version = version;
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
        this.imageOrientation = imageOrientation;
        this.requestMultipleImages = requestMultipleImages;
        this.adChoicesPlacement = adChoicesPlacement;
        this.videoOptions = videoOptions;
        this.customMuteThisAd = customMuteThisAd;
        this.mediaAspectRatio = mediaAspectRatio;
    }
}
