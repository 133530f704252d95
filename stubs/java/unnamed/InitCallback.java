package unnamed;

/**
 * Stand-in for an ad service initialisation listener (the service is not rebuilt).
 */
public interface InitCallback {
    void onReady();
}
