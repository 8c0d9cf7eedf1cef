/*
 * Declares a class with no fields and an empty no-argument constructor.
 */
package com.torravio.common2;

public class Dismiss {
	
	public Dismiss() {
		
	}
}
