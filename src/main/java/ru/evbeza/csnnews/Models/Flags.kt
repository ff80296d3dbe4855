/*
 * Process-wide boolean flags held in memory by a singleton object, both starting false.
 */
package ru.evbeza.csnnews.Models

object Flags {
    var PUSH_WAS_OPENNED = false
    var ADS_WAS_INITIALIZED = false
}
