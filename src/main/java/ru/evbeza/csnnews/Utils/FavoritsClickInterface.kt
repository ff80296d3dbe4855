/*
 * Callback through which favourite rows report a tap by adapter position.
 */
package ru.evbeza.csnnews.Utils

interface FavoritsClickInterface
{
    fun favoritsClick(position : Int)
}
