/*
 * Root of the JSON-mapped entities. Subclasses override fromJson(JSONObject) and toJson, and the
 * string helpers here parse text and dispatch to those overrides. toString prints toJson's output.
 */
package com.alrono.api;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseEntity {
	public BaseEntity() {}

	public BaseEntity(String json) {
		try {
			fromJson(new JSONObject(json));
		} catch (JSONException e) {
			// Unlike fromJson(String), malformed text here throws instead of being swallowed.
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	public BaseEntity fromJson(JSONObject json) {
		return this;
	}

	/**
	 * Malformed JSON yields a new empty BaseEntity, not this.
	 */
	public BaseEntity fromJson(String json) {
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new BaseEntity();
	}

	public JSONObject toJson() {
		return new JSONObject();
	}
}
