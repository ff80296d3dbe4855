/*
 * Taps the favourite button of the Экономика row twice and checks that the stored
 * isFavoritCategory flag and the button's icon follow each tap. The list has 9 rows, one fewer
 * than the ten seeded categories.
 */
package ru.evbeza.csnnews

import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

import ru.evbeza.csnnews.Models.CategoryModel

class FavoritsTest : AppTestBase() {
    @Test
    fun aRowsButtonTogglesItsCategoryAndIconAndTheListLeavesTheFeedsOut() {
        val list = selectTab(startMain(), R.id.favoritListFragment).requireView().findViewById<RecyclerView>(R.id.favoritsContainer)
        assertEquals(9, list.adapter!!.itemCount)
        // Both lambdas look the view up again on every use, because a rebind can replace the
        // button's drawable or the holder.
        val button = { list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ImageButton>(R.id.checkFavoritButton) }
        val favorit = { Realm.getDefaultInstance().where(CategoryModel::class.java).equalTo("catNum", 3).findFirst()!!.isFavoritCategory }

        button().performClick()
        // Lets the click's work and the rebind finish before reading.
        idle()
        assertEquals(true, favorit())
        assertEquals(R.drawable.buttoncheck, shadowOf(button().drawable).createdFromResId)

        button().performClick()
        idle()
        assertEquals(false, favorit())
        assertEquals(R.drawable.buttonuncheck, shadowOf(button().drawable).createdFromResId)
    }
}
