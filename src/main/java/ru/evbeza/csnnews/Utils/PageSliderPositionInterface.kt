/*
 * Declares a callback that receives a page position as an Int.
 */
package ru.evbeza.csnnews.Utils

interface PageSliderPositionInterface {
    fun onPositionChange(position: Int)
}
