/*
 * Subclasses FileProvider without changes, giving the app its own provider class name.
 */
package com.garravio.android.windandwave.fileprovider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider{
}
