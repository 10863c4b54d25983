/*
 * Stateless SweetAlert click handler that cancels whichever dialog fires it; the private
 * constructor makes the shared INSTANCE the only object, and any dialog can reuse it.
 */
package app.ui.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DialogDismissListener implements SweetAlertDialog.OnSweetClickListener
{
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(SweetAlertDialog dialog)
    {
        dialog.cancel();
    }

    // private to prevent direct instantiation
    private DialogDismissListener()
    {
        // no op
    }
}
