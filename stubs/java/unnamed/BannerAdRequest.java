package unnamed;

/**
 * Stand-in for the ad service's ad request under another name: an AdRequestParams.
 */
public final class BannerAdRequest extends AdRequestParams {
    public BannerAdRequest(Builder builder) {
        super(builder);
    }
}
