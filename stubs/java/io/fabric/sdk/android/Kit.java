/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android), written for this app's build; it is not the
 * SDK. The type Fabric.with takes.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
