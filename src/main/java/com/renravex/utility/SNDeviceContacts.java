/*
 * Reads every email row from the device contacts provider and turns it into a de-duplicated list
 * of BYBUser entries with email and full name set. getNameEmailDetails queries the email rows in a
 * fixed sort order, reads each row's display name and email data columns, and hands the pairs to
 * updateUserList, which keeps the first pair per lower-cased address and the first per name.
 * Because the collections are instance fields, they build up across calls, and the returned list
 * is the same object each time.
 */
package com.renravex.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.renravex.modals.BYBUser;

import java.util.ArrayList;
import java.util.HashSet;

public class SNDeviceContacts {
	
	/**
	 * Lower-cased emails already seen. An email enters this set even when its pair is then dropped
	 * for a repeated name.
	 */
	HashSet<String> emlRecsHS = new HashSet<String>();
	/**
	 * Emails kept, in their original case, in the same order as contactList.
	 */
	ArrayList<String> emlRecs = new ArrayList<String>();
	/**
	 * Names already used. They are compared exactly, so "Ann" and "ann" count as different
	 * entries.
	 */
	ArrayList<String> nameList = new ArrayList<String>();
	/**
	 * The list that getNameEmailDetails returns. It is never cleared, so a second call returns
	 * this same list with only new pairs appended.
	 */
	ArrayList<BYBUser> contactList = new ArrayList<BYBUser>();
	
	 private Context currentContext;
	 
	 public SNDeviceContacts(Context context)
	 {
		 currentContext = context;
	 }
	 
	 
	private void updateUserList(String email, String name) {

		// Only the first occurrence of an email (case-insensitive) and of a name is kept
		if (emlRecsHS.add(email.toLowerCase())) {
			if (nameList.contains(name) == false) {
				emlRecs.add(email);
				nameList.add(name);

				BYBUser frnd = new BYBUser();
				frnd.setEmail(email);
				frnd.setFullName(name);
				// Entries taken from the address book start with the friend flag off.
				frnd.getmMetaData().setMyFriend(false);
				contactList.add(frnd);

			}
		}

	}
	   
	   
	   
	   public ArrayList<BYBUser> getNameEmailDetails() {
	        ContentResolver cr = currentContext.getContentResolver();
	        // The loop reads these columns by position: 1 is the display name, 3 is Email.DATA,
	        // and 4 to 18 are DATA1 to DATA15. _ID, PHOTO_ID and CONTACT_ID are requested but not
	        // read.
	        String[] PROJECTION = new String[] {
	            ContactsContract.Contacts._ID,
	            ContactsContract.Contacts.DISPLAY_NAME,
	            ContactsContract.Contacts.PHOTO_ID,
	            ContactsContract.CommonDataKinds.Email.DATA,
	            ContactsContract.CommonDataKinds.Email.DATA1,
	            ContactsContract.CommonDataKinds.Email.DATA2,
	            ContactsContract.CommonDataKinds.Email.DATA3,
	            ContactsContract.CommonDataKinds.Email.DATA4,
	            ContactsContract.CommonDataKinds.Email.DATA5,
	            ContactsContract.CommonDataKinds.Email.DATA6,
	            ContactsContract.CommonDataKinds.Email.DATA7,
	            ContactsContract.CommonDataKinds.Email.DATA8,
	            ContactsContract.CommonDataKinds.Email.DATA9,
	            ContactsContract.CommonDataKinds.Email.DATA10,
	            ContactsContract.CommonDataKinds.Email.DATA11,
	            ContactsContract.CommonDataKinds.Email.DATA12,
	            ContactsContract.CommonDataKinds.Email.DATA13,
	            ContactsContract.CommonDataKinds.Email.DATA14,
	            ContactsContract.CommonDataKinds.Email.DATA15,
	            ContactsContract.CommonDataKinds.Email.CONTACT_ID };
	        // Contacts whose display name is not an email address come first
	        String order = "CASE WHEN " 
	                + ContactsContract.Contacts.DISPLAY_NAME 
	                + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " 
	                + ContactsContract.Contacts.DISPLAY_NAME 
	                + ", " 
	                + ContactsContract.CommonDataKinds.Email.DATA 
	                + " COLLATE NOCASE";

	         // After the name-versus-email grouping, rows sort by display name, then by email
	         // ignoring case. Since updateUserList keeps first occurrences, this order decides
	         // which email each name keeps. With no selection, every email row of every contact is
	         // returned.
	         Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, null,null, order);
	         
	         
	         // An empty result skips the loop and returns whatever the list already holds.
	         if (cur.moveToFirst()) {  
	              String name = "";  

	               do {
	                     // The name stays fixed for the whole row, so each column read below is
	                     // paired with it.
	                     name = cur.getString(1);
	                     String e0 = cur.getString(3);
	                     
	                     String emlAddr = e0;
	                     
	                     String e1 = cur.getString(4);
	                     String e2 = cur.getString(5);
	                     String e3 = cur.getString(6);
	                     String e4 = cur.getString(7);
	                     String e5 = cur.getString(8);
	                     String e6 = cur.getString(9);
	                     String e7 = cur.getString(10);
	                     String e8 = cur.getString(11);
	                     String e9 = cur.getString(12);
	                     String e10 = cur.getString(13);
	                     String e11 = cur.getString(14);
	                     String e12 = cur.getString(15);
	                     String e13 = cur.getString(16);
	                     String e14 = cur.getString(17);
	                     String e15 = cur.getString(18);

	                     // Each non-empty column leads to an updateUserList call with this row's
	                     // name. The first success records the name, so a row adds at most one
	                     // entry.
	                     if (emlAddr != null) {
	                         updateUserList(e1, name);
	                     }
	                     if (e1 != null && e1.length() > 0) {
	                         updateUserList(e1, name);
	                     }
	                     if (e2 != null && e2.length() > 0) {
	                         updateUserList(e2, name);
	                     }
	                     if (e3 != null && e3.length() > 0) {
	                         updateUserList(e3, name);
	                     }
	                     if (e4 != null && e4.length() > 0) {
	                         updateUserList(e4, name);
	                     }
	                     if (e5 != null && e5.length() > 0) {
	                         updateUserList(e1, name);
	                     }
	                     if (e6 != null && e6.length() > 0) {
	                         updateUserList(e1, name);
	                     }
	                     if (e7 != null && e7.length() > 0) {
	                         updateUserList(e7, name);
	                     }
	                     if (e8 != null && e8.length() > 0) {
	                         updateUserList(e1, name);
	                     }
	                     if (e9 != null && e9.length() > 0) {
	                         updateUserList(e9, name);
	                     }
	                     if (e10 != null && e10.length() > 0) {
	                         updateUserList(e10, name);
	                     }
	                     if (e11 != null && e11.length() > 0) {
	                         updateUserList(e11, name);
	                     }
	                     if (e12 != null && e12.length() > 0) {
	                         updateUserList(e12, name);
	                     }
	                     if (e13 != null && e13.length() > 0) {
	                         updateUserList(e13, name);
	                     }
	                     if (e14 != null && e14.length() > 0) {
	                         updateUserList(e14, name);
	                     }
	                     if (e15 != null && e15.length() > 0) {
	                         updateUserList(e15, name);
	                     }

	                } while (cur.moveToNext());   
	           }   

	         // Closing releases the cursor's database resources; the returned list stays usable
	         // afterwards.
	         cur.close();
	         return contactList;
	   }

}
