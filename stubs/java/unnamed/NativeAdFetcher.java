package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbko;

/**
 * Stand-in for the ad service's native ad loader and its builder (the service is not rebuilt):
 * nothing is fetched, and a load hands one ad to the native listener.
 */
public final class NativeAdFetcher {
    private final Delegate delegate;

    private NativeAdFetcher(Delegate delegate) {
        this.delegate = delegate;
    }

    public void load(AdRequestParams request) {
        if (delegate.nativeListener != null) {
            delegate.nativeListener.onLoaded(new NativeAd("Ad"));
        }
    }

    public static final class Builder {
        public final Delegate delegate = new Delegate();

        public Builder(Context context, String adUnitId) {
        }

        public NativeAdFetcher build() {
            return new NativeAdFetcher(delegate);
        }
    }

    public static final class Delegate {
        private NativeAdListenerBridge nativeListener;

        public void addNativeAdListener(NativeAdListenerBridge listener) throws RemoteException {
            nativeListener = listener;
        }

        /** No load fails here, so the listener is never called. */
        public void setAdListener(AdListenerBridge listener) throws RemoteException {
        }

        public void setNativeAdOptions(zzbko options) throws RemoteException {
        }
    }
}
