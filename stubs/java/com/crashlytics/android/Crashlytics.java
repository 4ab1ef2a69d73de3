package com.crashlytics.android;

/**
 * Stand-in for Crashlytics (a crash-report service): a kit handed to Fabric that reports
 * nothing.
 */
public class Crashlytics {
}
