/*
 * When a hide animation ends, makes the owner's target view gone and then posts the dialog
 * dismissal to that view's queue, so the dismissal runs after the current animation callback
 * returns instead of inside it. Start and repeat events do nothing.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;

public class FadeOutListener implements Animation.AnimationListener {
    public final AnimatedDialog owner;

    public FadeOutListener(AnimatedDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.target.setVisibility(View.GONE);
        owner.target.post(new Runnable() {
            @Override
            public void run() {
                owner.dialog.dismiss();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
