/*
 * Drives AllNewsViewModel.getNewsFromServer directly against the test server and checks what ends
 * up in Realm. It covers the favourites predicate, paging older posts from the oldest stored id,
 * updating from the newest id, and single-post push fetches. load blocks with runBlocking, so each
 * assertion sees the finished write; stored() returns every post, highest id first. The expected
 * ids and counts come from the server's fixed data.
 */
package ru.evbeza.csnnews

import io.realm.Realm
import io.realm.Sort

import kotlinx.coroutines.runBlocking

import newsserver.NewsServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

import ru.evbeza.csnnews.Fragments.AllNewsViewModel
import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.Models.PostModel

class AllNewsViewModelTest : AppTestBase() {
    /**
     * Lazy, so the view model is built inside the test, after startServer has set BASE_URL.
     */
    private val viewModel by lazy { AllNewsViewModel(app) }

    /**
     * The !! fails the test when a catNum has no seeded category.
     */
    private fun favour(vararg catNums: Int) = Realm.getDefaultInstance().executeTransaction { realm ->
        catNums.forEach { realm.where(CategoryModel::class.java).equalTo("catNum", it).findFirst()!!.isFavoritCategory = true }
    }

    private fun load(id: Int, catNum: Int, task: String) = runBlocking { viewModel.getNewsFromServer(id, catNum, task) }

    private fun stored(): List<PostModel> = Realm.getDefaultInstance().where(PostModel::class.java).sort("id", Sort.DESCENDING).findAll()

    @Test
    fun theFavouritesPredicateAndQueryNameTheFavouriteCategories() {
        // With no favourite category the predicate is empty.
        assertEquals("", viewModel.generateRowPredicateForFavorits())
        favour(3, 4)
        // Two favourites are joined with OR, in stored order.
        assertEquals("catNum = '3' OR catNum = '4'", viewModel.generateRowPredicateForFavorits())
        assertEquals("catNum = '3' OR catNum = '4'", viewModel.getRowPredicateForFavoritsPage())

        // catNum 99 is the favourites page, so only posts of categories 3 and 4 arrive.
        assertTrue(load(0, 99, "allNews"))
        assertEquals(NewsServer.PAGE_SIZE, stored().size)
        assertEquals(setOf(3, 4), stored().map { it.catNum }.toSet())
    }

    @Test
    fun newsArePagedByLastIdUpdatedByFirstIdAndFetchedForAPush() {
        assertTrue(load(0, 3, "allNews"))
        // Loading the first page again stores the same ids, so the count stays at PAGE_SIZE.
        assertTrue(load(0, 3, "allNews"))
        assertEquals(NewsServer.PAGE_SIZE, stored().size)
        // Paging from the oldest stored Экономика id adds the older posts, 22 in total; a further
        // page finds nothing and returns false.
        assertTrue(load(viewModel.getActualLastIdWithCat(3), 3, "allNews"))
        assertEquals(22, stored().size)
        assertFalse(load(viewModel.getActualLastIdWithCat(3), 3, "allNews"))

        server.publish(NewsServer.Post(1048, "Экономика", "Свежий выпуск", "", "20:00", "Редакция"))
        // An update from the newest id picks up the newly published 1048 ahead of 1044.
        assertTrue(load(viewModel.getActualFirstIdWithCat(3), 3, "updateNews"))
        assertEquals(listOf(1048, 1044), stored().take(2).map { it.id })

        assertTrue(load(0, 0, "mainNews"))
        // A push fetch of 1047 stores it as an ordinary post, not top news; id 5 is unknown to the
        // server, so the fetch fails without setting error.
        assertTrue(load(1047, 0, "pushNews"))
        assertFalse(stored().first { it.id == 1047 }.isFavoritNews)
        assertFalse(load(5, 0, "pushNews"))
        assertEquals(null, viewModel.error)
    }

    @Test
    fun actualIdsAreTheOldestAndNewestOfTheCategory() {
        load(0, 0, "allNews")
        // Each pair is oldest id to newest id; with no favourites the 99 page has neither, so both
        // are 0.
        assertEquals(1025 to 1044, viewModel.getActualLastIdWithCat(0) to viewModel.getActualFirstIdWithCat(0))
        assertEquals(1026 to 1044, viewModel.getActualLastIdWithCat(3) to viewModel.getActualFirstIdWithCat(3))
        assertEquals(0 to 0, viewModel.getActualLastIdWithCat(99) to viewModel.getActualFirstIdWithCat(99))
        favour(1, 4)
        assertEquals(1025 to 1027, viewModel.getActualLastIdWithCat(99) to viewModel.getActualFirstIdWithCat(99))
    }
}
