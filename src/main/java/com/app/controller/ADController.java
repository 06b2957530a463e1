package com.app.controller;

import com.app.model.net.HttpClient;
import com.app.model.protocol.ADsP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.ADB;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads each position's ads from the server when it is made and keeps them.
 */
public class ADController implements IADController {
	private final Map<ADB.ADPosition, List<ADB>> ads = new EnumMap<ADB.ADPosition, List<ADB>>(ADB.ADPosition.class);

	public ADController() {
		for (ADB.ADPosition position : ADB.ADPosition.values()) {
			load(position);
		}
	}

	private void load(final ADB.ADPosition position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("position", position.name());
		HttpClient.post("/api/ads", params, null, null, ADsP.class, new RequestDataCallback<ADsP>() {
			@Override
			public void dataCallback(ADsP data) {
				if (data != null && data.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					ads.put(position, data.getList());
				}
			}
		});
	}

	/** The position's ads; none while they have not come, and then they are asked for again. */
	@Override
	public List<ADB> getAD(ADB.ADPosition position) {
		List<ADB> list = ads.get(position);
		if (list == null) {
			load(position);
			return new ArrayList<ADB>();
		}
		return list;
	}

	@Override
	public void deleteAD(ADB ad) {
		for (List<ADB> list : ads.values()) {
			list.remove(ad);
		}
	}

	@Override
	public void down(String url) {
		ControllerFactory.getAppController().getFunctionRouter().down(url, null, null, true);
	}
}
