// Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers, not served): does nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {
}
