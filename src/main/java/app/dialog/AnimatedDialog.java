/*
 * Wraps a dialog and a view animated on show; show displays the dialog and then starts
 * showAnimation on target, and hide dismisses only while showing. Fields are public and must be
 * set before show is called.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;

@SuppressWarnings("unused")
public class AnimatedDialog {
    public Context context;
    public NonCancelableDialog dialog;
    public View target;
    public AnimationSet hideAnimation;
    public AnimationSet showAnimation;

    /**
     * The empty onBackPressed swallows the Back key, so Back never closes this dialog.
     */
    public class NonCancelableDialog extends Dialog {

        public NonCancelableDialog(Context context, FadeOutListener listener) {
            super(context);
        }

        @Override
        public void onBackPressed() {
        }

    }

    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        dialog.show();
        target.startAnimation(showAnimation);
    }
}
