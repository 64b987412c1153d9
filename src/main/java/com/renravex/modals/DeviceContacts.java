/*
 * Groups a list of BYBUser contacts with a header title, header type and button text. All four are
 * set together through the constructor and can be replaced one by one through the setters.
 */
package com.renravex.modals;

import java.util.ArrayList;

public class DeviceContacts {

	private String headerTitle;
	private ArrayList<BYBUser> contactsNotOnSN;
	private String headerType;
	private String buttonText;

	/**
	 * The list is stored by reference, not copied, so later changes to the caller's list show
	 * through getContactsNotOnSN; a null argument is stored as it is.
	 */
	public DeviceContacts(String headerTitle, ArrayList<BYBUser> contactsNotOnSN, String headerType, String buttonText){
		this.headerTitle = headerTitle;
		this.contactsNotOnSN = contactsNotOnSN;
		this.headerType = headerType;
		this.buttonText = buttonText;
	}

	public ArrayList<BYBUser> getContactsNotOnSN() {
		return contactsNotOnSN;
	}

	public void setContactsNotOnSN(ArrayList<BYBUser> contactsNotOnSN) {
		this.contactsNotOnSN = contactsNotOnSN;
	}

	public String getHeaderTitle() {
		return headerTitle;
	}

	public void setHeaderTitle(String header) {
		this.headerTitle = header;
	}

	public String getHeaderType() {
		return headerType;
	}

	public void setHeaderType(String headerType) {
		this.headerType = headerType;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}
}
