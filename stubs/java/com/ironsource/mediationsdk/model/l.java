package com.ironsource.mediationsdk.model;

/**
 * Stand-in for ironSource's placement (an ad service).
 */
public class l {
}
