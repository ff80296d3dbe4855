package com.squareup.picasso

/**
 * Empties the memory cache of a Picasso instance. Picasso keeps its cache package-private, hence
 * this package.
 */
object Clear {
    fun clearCache(picasso: Picasso) {
        picasso.cache.clear()
    }
}
