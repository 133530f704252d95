package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's banner size (the service is not rebuilt): the width in dp.
 */
public class BannerAdSize {
    public final int width;

    protected BannerAdSize(int width) {
        this.width = width;
    }

    public static BannerAdSize forWidth(Context context, int width) {
        return new BannerAdSize(width);
    }
}
