// Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit), the common type of the kits handed to
// Fabric.with. The real Fabric SDK is not served; this stand-in only names the kits.
package io.fabric.sdk.android;

/**
 * Declares none of the real Kit's abstract methods, such as getVersion.
 */
public abstract class Kit {
}
