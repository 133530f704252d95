package unnamed;

/**
 * Stand-in for the ad service's ad request under another name: an AdRequestParams.
 */
public final class AdRequest extends AdRequestParams {
    public AdRequest(Builder builder) {
        super(builder);
    }
}
