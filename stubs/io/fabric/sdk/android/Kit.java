// Stand-in for Fabric Kit (not served).
package io.fabric.sdk.android;

public abstract class Kit {
}
