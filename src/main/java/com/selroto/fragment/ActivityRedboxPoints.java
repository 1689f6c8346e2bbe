package com.selroto.fragment;

/**
 * Bidding screen of SP DP TP, red bracket and red box. It takes the same digits, points and
 * session as ActivityPoints.
 */
public class ActivityRedboxPoints extends ActivityPoints {
}
