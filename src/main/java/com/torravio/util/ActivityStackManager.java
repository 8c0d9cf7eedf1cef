/*
 * Process-wide singleton that keeps activities in push order, so that other code can reach the
 * most recently pushed activity still present. Activities must push themselves and pop themselves
 * when they finish, and pop removes the given activity from any position in the stack.
 */
package com.torravio.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {

	
	private static Stack<Activity> activityStack;
	
	private ActivityStackManager(){
	}	
		
	private static ActivityStackManager instance;
	public static ActivityStackManager getInstance(){
		if (instance==null) {
			instance=new ActivityStackManager();
            if(activityStack==null){
			    activityStack=new Stack<Activity>();
            }
		}
		return instance;
	}
	
	
	public void popActivity(Activity activity) {
		if (activity != null) {
			LogUtil.logDebug("ActivitiesManager", "popActivity-->"+ activity.getClass().getSimpleName());
			activityStack.remove(activity);
		}
	}

	/**
	 * lastElement throws on an empty stack; the catch turns that case into a null return.
	 */
	public Activity getTopActivity() {
        Activity activity=null;
        try {
            activity = activityStack.lastElement();
        }catch (Exception e){

        }
		return activity;
	}
	 
	public void pushActivity(Activity activity) {
		activityStack.add(activity);
		LogUtil.logDebug("ActivitiesManager", "pushActivity-->"+ activity.getClass().getSimpleName());
	}	
	
}
