package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's banner size under another name: a BannerAdSize.
 */
public final class AdSizes extends BannerAdSize {
    private AdSizes(int width) {
        super(width);
    }

    public static AdSizes fromWidth(Context context, int width) {
        return new AdSizes(width);
    }
}
