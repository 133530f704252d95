package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Hides the home screen's ad_view when its ad fails to load.
 */
public final class AdViewListener {
    private final LinearLayout adView;

    public AdViewListener(LinearLayout adView) {
        this.adView = adView;
    }

    public void onAdFailedToLoad(AdLoadError error) {
        adView.setVisibility(View.GONE);
    }
}
