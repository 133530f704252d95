/*
 * Shows a loaded native ad by putting one TextView with its headline into the layout and making
 * the layout visible.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a loaded native ad in the home screen's ad_view.
 */
public final class NativeAdBinder {
    private final LinearLayout adView;

    public NativeAdBinder(LinearLayout adView) {
        this.adView = adView;
    }

    public void onNativeAdLoaded(NativeAd ad) {
        TextView headline = new TextView(adView.getContext());
        headline.setText(ad.headline);
        // Clearing first means a second loaded ad replaces the headline instead of adding another,
        // and VISIBLE undoes a GONE such as AdViewListener sets after a failed load.
        adView.removeAllViews();
        adView.addView(headline);
        adView.setVisibility(View.VISIBLE);
    }
}
