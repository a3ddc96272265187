/*
 * Declares an empty public class with no fields or methods.
 */
package com.garravio.common.windandwave;

public class DeleteMe {
}
