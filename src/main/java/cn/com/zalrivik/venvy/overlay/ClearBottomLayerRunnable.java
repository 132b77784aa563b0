/*
 * A posted task that empties the owning layout's bottom layer, looking the layer up only when it
 * runs.
 */
package cn.com.zalrivik.venvy.overlay;

final class ClearBottomLayerRunnable implements Runnable {
    private final ShowTagLayout outer;

    ClearBottomLayerRunnable(ShowTagLayout outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.bottomLayer.removeAllViews();
    }
}
