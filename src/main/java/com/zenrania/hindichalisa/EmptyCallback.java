/*
 * Listener whose completion callback does nothing, for init calls that require one.
 */
package com.zenrania.hindichalisa;

import unnamed.InitListener;

public final class EmptyCallback implements InitListener {
    @Override
    public void onComplete() {

    }
}
