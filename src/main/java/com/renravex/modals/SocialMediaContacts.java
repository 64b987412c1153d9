/*
 * Bundles a header title, a header type, button text and a list of users into one value object,
 * built from plain arguments rather than JSON; the list is exposed through accessors named
 * contactsNotOnSN.
 */
package com.renravex.modals;

import java.util.ArrayList;

public class SocialMediaContacts {
    private String headerTitle;
    private ArrayList<BYBUser> contactsNotOnSocialMedia;
    private String headerType;
    private String buttonText;

    public SocialMediaContacts(String headerTitle,
                               ArrayList<BYBUser> contactsNotOnSN,
                               String headerType,
                               String buttonText) {
        super();
        this.headerTitle = headerTitle;
        // Stores the caller's list itself, so later changes to that list show through
        // getContactsNotOnSN.
        this.contactsNotOnSocialMedia = contactsNotOnSN;
        this.headerType = headerType;
        this.buttonText = buttonText;
    }

    public ArrayList<BYBUser> getContactsNotOnSN() {
        return contactsNotOnSocialMedia;
    }

    public void setContactsNotOnSN(ArrayList<BYBUser> contactsNotOnSN) {
        this.contactsNotOnSocialMedia = contactsNotOnSN;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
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
