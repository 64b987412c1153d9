/*
 * A user record kept as a process-wide shared instance in a static field. The JSON constructor
 * registers each new object as that instance, getInstance creates an empty one when none is set,
 * and destroy clears it so the next getInstance starts empty.
 */
package com.renravex.modals;

import org.json.JSONObject;

public class BYBSharedUser extends BYBUser  {
	
	private boolean isTourStartedOnStartUp=false;
	 
	public boolean isTourStartedOnStartUp() {
		return isTourStartedOnStartUp;
	}

	public void setTourStartedOnStartUp(boolean isTourStartedOnStartUp) {
		this.isTourStartedOnStartUp = isTourStartedOnStartUp;
	}

	private static final long serialVersionUID = 1L;
	 private static BYBSharedUser mUserInfo;
	 
	 
	 public BYBSharedUser()
	 {
		 
	 }
	 public BYBSharedUser(JSONObject jsonUser)
	 {
		 super(jsonUser);
		 mUserInfo=this;
	 }
	 
	 public static BYBSharedUser getInstance() {
		   if(mUserInfo == null){
			   mUserInfo = new BYBSharedUser();
		   }
		   return mUserInfo;
		 }
	 
	 public void destroy()
	 {
		 mUserInfo=null;
	 }
	 
	 @Override
	 public BYBSharedUser updateBybUser(JSONObject jsonUser)
		{
			// The cast fails with ClassCastException unless the parent method returns a
			// BYBSharedUser.
			return (BYBSharedUser)super.updateBybUser(jsonUser);
		}

	

	public void displayDetail() {
		
	}

}
