/*
 * Holds one shared instance, created on first request, with an int field. Each accessor returns
 * whatever randomValue yields; only updateValue also stores it in value.
 */
package com.evrovia.assistant.global;

public class ValueHolder {
	
	public static ValueHolder instance = null;
	public int value;
	
	private ValueHolder() {
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards, without
	 * any locking.
	 */
	public static ValueHolder getInstance() {
		if (instance == null) {
			instance = new ValueHolder();
		}
		return instance;
	}
	
	public int updateValue() {		
		value = randomValue();
		return value;
	}
	
	public int peekValue() {
		return randomValue();		
	}

	public int readValue() {
		return randomValue();
	}

	public int currentValue() {
		return randomValue();
	}	
	
	public int randomValue() {
		int rand = (int) (Math.random() * 10);
		return 0;
	}
}
