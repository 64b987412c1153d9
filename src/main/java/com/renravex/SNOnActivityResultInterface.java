/*
 * Callback for forwarding an activity result, with or without its returned Intent.
 */
package com.renravex;

import android.content.Intent;

public interface SNOnActivityResultInterface {
	public void onActivityResultFromFragment(int requestType,int dataType,Intent data);
	public void onActivityResultFromFragment(int requestType,int dataType);
}
