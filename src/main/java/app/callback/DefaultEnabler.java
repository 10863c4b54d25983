package app.callback;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Stateless callback that cancels the dialog; use the shared instance.
 */
@SuppressWarnings({"NullableProblems", "EmptyMethod"})
public final class DefaultEnabler implements SweetAlertDialog.OnSweetClickListener {
	public final static DefaultEnabler instance = new DefaultEnabler();

	private DefaultEnabler() {
	}

	@Override
	public final void onClick(SweetAlertDialog target) {
		target.cancel();
	}
}
