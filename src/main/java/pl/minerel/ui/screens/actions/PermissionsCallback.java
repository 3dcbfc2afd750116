/*
 * Stateless singleton that receives the permission library's result. It forwards all four lists
 * unchanged to the static ActionsPresenter.handlePermissions, so it keeps no reference to any
 * presenter.
 */
package pl.minerel.ui.screens.actions;

import java.util.ArrayList;

final class PermissionsCallback implements rebus.permissionutils.FullCallback {
	private static final PermissionsCallback INSTANCE = new PermissionsCallback();

	private PermissionsCallback() {
	}

	public static rebus.permissionutils.FullCallback getInstance() {
		return INSTANCE;
	}

	@Override
	public void result(ArrayList granted, ArrayList denied, ArrayList deniedWithRationale, ArrayList deniedWithoutRationale) {
		ActionsPresenter.handlePermissions(granted, denied, deniedWithRationale, deniedWithoutRationale);
	}
}
