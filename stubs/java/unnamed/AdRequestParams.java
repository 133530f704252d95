package unnamed;

/**
 * Stand-in for the ad service's ad request (the service is not rebuilt): it carries nothing.
 */
public class AdRequestParams {
    public AdRequestParams(Builder builder) {
    }

    public static class Builder {
        public AdRequestParams build() {
            return new AdRequestParams(this);
        }
    }
}
