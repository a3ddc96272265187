/*
 * Lets an object render itself as a String for log output.
 */
package com.garravio.android.windandwave.interfaces;

public interface ILoggable {

    String toLog();
}
