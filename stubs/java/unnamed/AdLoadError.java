package unnamed;

/**
 * Stand-in for the ad service's load error (the service is not rebuilt).
 */
public final class AdLoadError {
}
