package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's banner size under another name: a BannerAdSize.
 */
public final class BannerSize extends BannerAdSize {
    private BannerSize(int width) {
        super(width);
    }

    public static BannerSize forWidth(Context context, int width) {
        return new BannerSize(width);
    }
}
