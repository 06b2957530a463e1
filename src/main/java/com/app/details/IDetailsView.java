/*
 * Adds profile-data delivery and a VIP hook on top of the host view callbacks.
 */
package com.app.details;

import com.app.model.protocol.UserDetailP;

public interface IDetailsView extends IDetailsWidgetView {
	public void dataChange(UserDetailP user);
	public void addVipListener();
}
