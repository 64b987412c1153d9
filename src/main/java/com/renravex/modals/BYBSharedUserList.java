/*
 * Holds one shared user list in a static field. The list constructor stores its argument and
 * registers itself as the shared instance. Otherwise getInstance makes an instance whose list
 * stays null until updateUserlist stores a list reference.
 */
package com.renravex.modals;

import java.util.ArrayList;

public class BYBSharedUserList {
	

	private static final long serialVersionUID = 1L;
	 private static BYBSharedUserList mUserInfo;
	 ArrayList<BYBUser> userList;
	
	 public static BYBSharedUserList getInstance() {
		   if(mUserInfo == null){
			   mUserInfo = new BYBSharedUserList();
		   }
		   return mUserInfo;
		 }
	 
	 public void destroy()
	 {
		 mUserInfo=null;
	 }

	 public BYBSharedUserList(ArrayList<BYBUser> users)
	 {	
		 
		 userList=users;
		 mUserInfo=this;
		 
	 }
	 
	 public BYBSharedUserList()
	 {
		 
	 }
	 
	 public ArrayList<BYBUser> updateUserlist(ArrayList<BYBUser> users)
		{
			userList=users;
			return userList;
		}

	 public ArrayList<BYBUser> getUserlist()
	 {
		
		return userList;
	 }
	 
	
	 
	
	

	public void displayDetail() {
		
	}
}
