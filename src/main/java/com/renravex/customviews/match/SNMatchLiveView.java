/*
 * Declares an empty class in the match views package, with no fields or methods.
 */
package com.renravex.customviews.match;

public class SNMatchLiveView {

}
