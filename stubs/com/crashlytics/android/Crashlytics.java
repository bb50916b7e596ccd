// Stand-in for the Crashlytics kit (not served here): reports no crash.
package com.crashlytics.android;

public class Crashlytics {
}
