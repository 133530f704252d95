/*
 * Provides an InitCallback whose onReady does nothing, for callers requiring one.
 */
package com.zenrania.hindichalisa;

import unnamed.InitCallback;

public final class ReadyCallback implements InitCallback {
    @Override
    public final void onReady() {
    }
}
