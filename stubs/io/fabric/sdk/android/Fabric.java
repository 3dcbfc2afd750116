// Stand-in for io.fabric.sdk.android.Fabric (Fabric crash reporting, not served): with() starts
// nothing; no crash reports or events are sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
