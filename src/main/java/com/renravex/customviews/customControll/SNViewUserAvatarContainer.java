/*
 * Acts as a container that stacks user avatar views and keeps a parallel list of their users.
 * addUserAvatar inserts each avatar and its user at the front, so as long as avatars arrive only
 * through it, child index i and list index i name the same user. removeUserAvatar relies on that
 * match to drop both together. The inflated base layout is added first and stays after every
 * avatar.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renravex.R;
import com.renravex.customviews.customControll.challenges.SNViewUserAvatar;
import com.renravex.modals.BYBUser;

import java.util.ArrayList;

public class SNViewUserAvatarContainer extends LinearLayout {
    ArrayList<BYBUser> userList;
    View convertView;
    LayoutInflater mLayoutInflater;

    public SNViewUserAvatarContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SNViewUserAvatarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SNViewUserAvatarContainer(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        convertView =  mLayoutInflater.inflate(R.layout.view_user_avatar_container, null);
        userList = new ArrayList<>();
        addView(convertView);
    }

    public void addUserAvatar(SNViewUserAvatar userAvatar) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userAvatar.setLayoutParams(lparams);
        // Inserting at the front of both the list and the children keeps their indexes aligned,
        // which removeUserAvatar depends on.
        userList.add(0, userAvatar.getUser());
        addView(userAvatar, 0);
    }

    public void removeUserAvatar(String userID) {
        Boolean isUserFound = false;
        int userFoundAtindex = -1;
        // userFoundAtindex ends equal to i at the match, so one index serves both the child and
        // the list; with no match nothing is removed.
        for(int i = 0; i < this.getChildCount(); ++i) {
            ++userFoundAtindex;
            SNViewUserAvatar userAvatar = (SNViewUserAvatar) this.getChildAt(i);
            if (userAvatar.getTag() == userID) {
                isUserFound = true;
                break;
            }
        }

        if (isUserFound) {
            this.removeViewAt(userFoundAtindex);
            userList.remove(userFoundAtindex);
        }
    }

    public int getChildCountX() {
        return this.getChildCount();
    }

    /**
     * Returns the live field rather than a copy, so the caller's changes are seen here.
     */
    public ArrayList<BYBUser> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<BYBUser> userList) {
        this.userList = userList;
    }
}
