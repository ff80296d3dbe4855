/*
 * Stand-in for the app's news server, which can't be had here. An okhttp MockWebServer on
 * 127.0.0.1 whose dispatcher answers PostApi's five calls from news.json beside this file:
 *   105/get_news?lastId&catNum    posts older than lastId (all when 0), newest first, 20 a page
 *   105/update_news?firstId&catNum  posts newer than firstId, newest first
 *   105/get_mainnews               the posts marked "top"
 *   105/get_push?postId            a list holding that post, empty for an unknown id
 *   2011/get_body?postId           that post's body blocks, empty for an unknown id
 * catNum is a comma-separated list of category numbers; "" and "0" mean every category. The feed
 * calls leave the top posts out, since the app keeps them apart by isFavoritNews. Every path under
 * img/ answers one small placeholder image, and publish adds a post as the editors would.
 */
package newsserver

import com.google.gson.Gson

import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import okio.Buffer

import ru.evbeza.csnnews.Models.JsBodyBlock
import ru.evbeza.csnnews.Models.JsPost

import java.net.InetAddress
import java.util.logging.Level
import java.util.logging.Logger

class NewsServer {
    class Block(val type: String, val content: String)

    class Post(
        val id: Int, val category: String, val title: String, val description: String,
        val time: String, val author: String, val top: Boolean = false, val body: List<Block> = listOf()
    )

    private class Data(val categories: Map<String, Int>, val posts: List<Post>)

    private val gson = Gson()
    private val data = gson.fromJson(javaClass.getResource("news.json")!!.readText(), Data::class.java)
    private val posts = data.posts.toMutableList()
    private val image = javaClass.getResource("placeholder.png")!!.readBytes()
    private val server = MockWebServer()

    /** The base URL to give PostApi, known once started (read here, since shutdown locks the server). */
    lateinit var baseUrl: String

    fun start() {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request.requestUrl!!)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        baseUrl = server.url("/app/").toString()
    }

    fun shutdown() = server.shutdown()

    @Synchronized
    fun publish(post: Post) {
        posts.add(post)
    }

    @Synchronized
    private fun answer(url: HttpUrl): MockResponse {
        val path = url.encodedPath().removePrefix("/app/")
        fun param(name: String) = url.queryParameter(name)?.toIntOrNull() ?: 0
        val feed by lazy {
            val wanted = url.queryParameter("catNum").orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() } - 0
            posts.filter { !it.top && (wanted.isEmpty() || data.categories[it.category] in wanted) }.sortedByDescending { it.id }
        }
        return when {
            path.startsWith("img/") -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(image))
            path == "105/get_news" -> json(feed.filter { param("lastId") == 0 || it.id < param("lastId") }.take(PAGE_SIZE).map(::toJs))
            path == "105/update_news" -> json(feed.filter { it.id > param("firstId") }.map(::toJs))
            path == "105/get_mainnews" -> json(posts.filter { it.top }.sortedByDescending { it.id }.map(::toJs))
            path == "105/get_push" -> json(posts.filter { it.id == param("postId") }.map(::toJs))
            path == "2011/get_body" -> json(posts.filter { it.id == param("postId") }.flatMap { post ->
                post.body.mapIndexed { index, block -> JsBodyBlock(index + 1, post.id, block.type, resolve(block.content)) }
            })
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun resolve(content: String) = if (content.startsWith("img/")) baseUrl + content else content

    private fun toJs(post: Post) = JsPost(
        post.id, baseUrl + "img/" + post.id + ".png", post.category, post.title, post.description, post.time,
        "https://news-portal.example/news/" + post.id, post.author
    )

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    companion object {
        const val PAGE_SIZE = 20
    }
}
