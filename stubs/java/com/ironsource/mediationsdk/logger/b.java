package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for ironSource's error (an ad service).
 */
public class b {
}
