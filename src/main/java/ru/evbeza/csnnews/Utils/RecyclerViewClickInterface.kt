/*
 * Callbacks through which the adapters report a tapped item's position.
 */
package ru.evbeza.csnnews.Utils

interface RecyclerViewClickInterface {
    fun onPostClick(position: Int)
    fun onCategoryClick(position: Int)
    fun onMainPostClick(position: Int)
}
