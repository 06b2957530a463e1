package com.app.controller;

import com.app.model.protocol.bean.ADB;

import java.util.List;

public interface IADController {
	List<ADB> getAD(ADB.ADPosition position);

	void deleteAD(ADB ad);

	void down(String url);
}
