package com.app.controller;

/**
 * Receives a request's answer on the main thread; null when the request failed.
 */
public abstract class RequestDataCallback<T> {
	public abstract void dataCallback(T data);
}
