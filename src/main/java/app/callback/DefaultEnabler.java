package app.callback;

import app.ui.widget.Component;

/**
 * Stateless callback that enables the component; use the shared instance.
 */
@SuppressWarnings({"NullableProblems", "EmptyMethod"})
public final class DefaultEnabler implements Component.Callback {
	public final static DefaultEnabler instance = new DefaultEnabler();

	private DefaultEnabler() {
	}

	@Override
	public final void run(Component target) {
		target.setEnabled(true);
	}
}
