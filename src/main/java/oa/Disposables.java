/*
 * Disposes a disposable unless it is null or already disposed, so calling it twice does nothing.
 */
package oa;

import io.reactivex.disposables.Disposable;

public final class Disposables {
    private Disposables() {
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
