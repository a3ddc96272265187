/*
 * Hands callers the Picasso image loader supplied by the implementer.
 */
package com.garravio.android.windandwave.interfaces;

import com.squareup.picasso.Picasso;

public interface IGotPicasso {

    Picasso getPicasso();
}
