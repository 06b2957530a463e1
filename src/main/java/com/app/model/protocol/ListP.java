package com.app.model.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * An answer that carries a list of items.
 */
public class ListP<T> extends BaseProtocol {
	private List<T> list = new ArrayList<T>();

	public List<T> getList() {
		return list;
	}
}
