package com.torravio.common2;

/**
 * Posted on the EventBus after a question or reply was posted successfully.
 */
public class PostSuccessEvent {
	
	/**
	 * Carries no data; subscribers react to the event type alone.
	 */
	public PostSuccessEvent() {
		
	}
}
