package app.ui.adapter;

import app.core.main.ui.dialog.ConfirmDialog;

public final class DialogDismissListener implements ConfirmDialog.Callback
{
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onAction(ConfirmDialog dialog)
    {
        dialog.setAutoDismiss(true);
    }

    // private to prevent direct instantiation
    private DialogDismissListener()
    {
        // no op
    }
}
