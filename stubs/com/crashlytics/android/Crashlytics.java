// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served): does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
}
