/*
 * Stand-in for Crashlytics (com.crashlytics.android), written for this app's build; it is not
 * the SDK. A kit that reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
