/*
 * Checks model helpers: SharedPref's first-launch flag, CategoryModel.changeSelection surviving
 * MyApp.onCreate, PostModel.writeToDataBase storing in the background, and how setupFields maps a
 * category name to catNum. post() builds an unmanaged PostModel from a JsPost that carries only an
 * id, a category, a title and a time.
 */
package ru.evbeza.csnnews

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.Models.JsPost
import ru.evbeza.csnnews.Models.PostModel
import ru.evbeza.csnnews.Utils.SharedPref

class ModelsTest : AppTestBase() {
    private fun post(id: Int, category: String) =
        PostModel().apply { setupFields(JsPost(id, "", category, "Заголовок", "", "10:00", "", ""), false) }

    @Test
    fun sharedPrefMarksTheFirstLaunchDone() {
        assertTrue(SharedPref(app).firstLaunchStatus)
        SharedPref(app).setFlagAfterFirstLaunch()
        assertFalse(SharedPref(app).firstLaunchStatus)
    }

    @Test
    fun changeSelectionIsStoredAndOutlivesARestart() {
        Realm.getDefaultInstance().where(CategoryModel::class.java).equalTo("catNum", 4).findFirst()!!.changeSelection()
        // Running onCreate again plays the part of a new process start.
        app.onCreate()
        assertTrue(Realm.getDefaultInstance().where(CategoryModel::class.java).equalTo("catNum", 4).findFirst()!!.isSelected)
    }

    @Test
    fun writeToDataBaseStoresThePostInTheBackground() {
        post(5, "Спорт").writeToDataBase()
        // writeToDataBase returns before the write, so the test waits for the row.
        waitFor { postCount() == 1L }
        assertEquals(4, Realm.getDefaultInstance().where(PostModel::class.java).equalTo("id", 5).findFirst()!!.catNum)
    }

    @Test
    fun categoryNamesMapToTheirNumbersExactly() {
        val numbers = mapOf(
            "Общество" to 1, "Культура" to 2, "Экономика" to 3, "Спорт" to 4, "Происшествия" to 5, "Авто" to 6,
            "Политика" to 10, "Технологии" to 11, "Наука" to 12, "наука" to 0, "Спорт " to 0, "" to 0
        )
        assertEquals(numbers, numbers.mapValues { post(1, it.key).catNum })
    }
}
