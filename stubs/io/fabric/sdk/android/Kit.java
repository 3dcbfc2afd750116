// Stand-in for io.fabric.sdk.android.Kit (Fabric, not served): a kit handed to Fabric.with. Does nothing.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
