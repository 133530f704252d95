package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import unnamed.AdRequestParams;
import unnamed.BannerAdSize;

/**
 * Stand-in for the ad service's banner view (the service is not rebuilt): an empty view that
 * fetches nothing, measured to its banner size (its width, 50 dp high) once it has one.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null ? 0 : Math.round(adSize.width * density);
        int height = adSize == null ? 0 : Math.round(50 * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void loadAd(AdRequestParams request) {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
