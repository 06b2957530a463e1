package com.app.controller;

import com.app.model.protocol.bean.ADB;

import java.util.List;

public interface IADController {
	/** Broadcast locally when a position's ads have come. */
	String ACTION_AD_CHANGE = "com.app.action.AD_CHANGE";

	List<ADB> getAD(ADB.ADPosition position);

	void deleteAD(ADB ad);

	void down(String url);
}
