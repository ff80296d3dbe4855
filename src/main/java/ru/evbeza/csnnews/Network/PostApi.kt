package ru.evbeza.csnnews.Network

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

import ru.evbeza.csnnews.Models.JsBodyBlock
import ru.evbeza.csnnews.Models.JsPost

/**
 * Retrofit requires a base URL ending in "/"; the relative endpoint paths below are appended after
 * it. A setting: a host may point it at another server before the first call.
 */
var BASE_URL = "https://news-portal.example/app/"
interface PostApi
{
    @GET("105/get_news")
    suspend fun getNews(
        @Query("lastId") lastId : Int,
        @Query("catNum") catNums : String ) : List<JsPost>

    @GET("105/update_news")
    suspend fun updateNews(
        @Query("firstId") firstId : Int,
        @Query("catNum") catNums : String ) : List<JsPost>

    // Not a suspend function: it returns a Call, and nothing is sent until the caller executes or
    // enqueues it.
    @GET("2011/get_body")
    fun getBodyBlocks(
        @Query("postId") postId : Int ) : Call<List<JsBodyBlock>>

    @GET("105/get_mainnews")
    suspend fun getNewsForTopBlock() : List<JsPost>

    @GET("105/get_push")
    suspend fun getPush(
        @Query("postId") postId : Int ) : List<JsPost>

    companion object
    {

        // Lets callers write PostApi(); every call builds a new Retrofit instance with a Gson
        // converter.
        operator fun invoke() : PostApi
        {
            return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PostApi::class.java)
        }
    }
}
