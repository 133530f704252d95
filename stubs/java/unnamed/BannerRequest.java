package unnamed;

/**
 * Stand-in for the ad service's ad request under another name: an AdRequestParams.
 */
public final class BannerRequest extends AdRequestParams {
    public BannerRequest(Builder builder) {
        super(builder);
    }
}
