/*
 * Stand-in for the com.ucweb.union.ads SDK, which no package registry serves: the members the app
 * calls, with no ad network behind them.
 */
package com.ucweb.union.ads;

/**
 * An ad, as the listener is told of it.
 */
public interface Ad {
}
