package com.zallerio.basecode.utility;

import android.widget.FrameLayout;

/**
 * Moves a view to a translation: ViewAnimator.putOn(view).translationY(y). The move takes effect
 * at once (a running move is stopped), so positions measured right after it are current.
 */
public class ViewAnimator {
    private final FrameLayout view;

    private ViewAnimator(FrameLayout view) {
        this.view = view;
    }

    /**
     * A new wrapper on each call; it holds no state but the view.
     */
    public static ViewAnimator putOn(FrameLayout view) {
        return new ViewAnimator(view);
    }

    public void translationX(float x) {
        // Without this, a running animation would go on and overwrite the translation set here.
        view.animate().cancel();
        view.setTranslationX(x);
    }

    public void translationY(float y) {
        view.animate().cancel();
        view.setTranslationY(y);
    }
}
