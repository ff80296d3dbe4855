/*
 * Holds a category number and a page index, and tells a registered listener whenever the changed
 * flag is assigned.
 */
package ru.evbeza.csnnews.Fragments

class CategoryVariable {

    var num: Int = 0
    var pageIndex: Int = 0
    var listener: ChangeListener? = null
    var isChangedFlag: Boolean = false
    set(value) {
        field = value
        // This fires on every assignment, even when the value is the same. It does nothing when no
        // listener is set.
        listener?.onChange()
    }

    interface ChangeListener {
        fun onChange()
    }


}
