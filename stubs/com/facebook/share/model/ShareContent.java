// Stand-in for the Facebook SDK's ShareContent, the common type of what ShareDialog shares. The
// Facebook SDK is replaced by plain stand-ins here.
package com.facebook.share.model;

public abstract class ShareContent {
}
