package com.app.controller;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.app.model.RuntimeData;
import com.app.model.net.HttpClient;
import com.app.model.protocol.ADsP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.ADB;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads each position's ads from the server when it is made and keeps them, each position in one
 * list that its ads fill when they come; then the ad change action is broadcast.
 */
public class ADController implements IADController {
	private final Map<ADB.ADPosition, List<ADB>> ads = new EnumMap<ADB.ADPosition, List<ADB>>(ADB.ADPosition.class);
	private final Set<ADB.ADPosition> asked = EnumSet.noneOf(ADB.ADPosition.class);

	public ADController() {
		for (ADB.ADPosition position : ADB.ADPosition.values()) {
			ads.put(position, new ArrayList<ADB>());
			load(position);
		}
	}

	private void load(final ADB.ADPosition position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("position", position.name());
		asked.add(position);
		HttpClient.post("/api/ads", params, null, null, ADsP.class, new RequestDataCallback<ADsP>() {
			@Override
			public void dataCallback(ADsP data) {
				if (data != null && data.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					ads.get(position).clear();
					ads.get(position).addAll(data.getList());
					// At once, so that the screen showing this list is told before it lays out again.
					LocalBroadcastManager.getInstance(RuntimeData.getInstance().getContext())
							.sendBroadcastSync(new Intent(ACTION_AD_CHANGE));
				} else {
					asked.remove(position);
				}
			}
		});
	}

	/** The position's ads; none while they have not come, and asked for again when asking failed. */
	@Override
	public List<ADB> getAD(ADB.ADPosition position) {
		if (!asked.contains(position)) {
			load(position);
		}
		return ads.get(position);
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
