package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import unnamed.AdRequestParams;
import unnamed.BannerAdSize;

/**
 * Stand-in for the ad service's banner view (the service is not rebuilt): an empty view that
 * fetches nothing. b loads, c pauses, a destroys.
 */
public class AdView extends View {
    public String adUnitId;
    public BannerAdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void b(AdRequestParams request) {
    }

    public void c() {
    }

    public void a() {
    }
}
