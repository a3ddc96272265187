/*
 * Declares no members; it exists only as a named type.
 */
package com.garravio.android.windandwave.constants;

public class ResultCodes {
}
