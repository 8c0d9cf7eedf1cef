/*
 * Wraps one int, set through the constructor and read back with getValue.
 */
package com.torravio.common2;

public class IntHolder {
	int value;
	
	public IntHolder(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
