// Stand-in for the Facebook SDK's GraphResponse, handed to Graph callbacks with the data. The
// Facebook SDK is replaced by plain stand-ins here; the app reads nothing from it.
package com.facebook;

public class GraphResponse {
}
