/*
 * Declares a stateless class with one empty no-argument constructor.
 */
package com.torravio.common2;

public class Marker {
	public Marker() {
		
	}
}
