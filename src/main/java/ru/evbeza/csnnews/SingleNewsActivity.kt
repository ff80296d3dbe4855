/*
 * Shows one stored post. onCreate reads the PostModel whose id is the "postId" extra from the
 * default Realm and fills the header. It then queries every other stored post, newest id first,
 * for the horizontal recent row, wires back and share, loads the banners when allowed, and calls
 * loadBody last. loadBody fetches the body blocks asynchronously, replaces the post's stored
 * blocks and appends one view per block in the order received. The Realm opened in onCreate stays
 * open until onDestroy because recentList is a live Realm result.
 */
package ru.evbeza.csnnews

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.picasso.Picasso
import com.yandex.mobile.ads.common.AdRequest

import io.realm.Realm
import io.realm.Sort

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.evbeza.csnnews.Models.BodyBlock
import ru.evbeza.csnnews.Models.Flags
import ru.evbeza.csnnews.Models.JsBodyBlock
import ru.evbeza.csnnews.Models.PostModel
import ru.evbeza.csnnews.Network.PostApi
import ru.evbeza.csnnews.Utils.RecentRecyclerAdapter
import ru.evbeza.csnnews.Utils.RecyclerViewClickInterface
import ru.evbeza.csnnews.databinding.ActivitySingleNewsBinding

/**
 * The article screen for the "postId" extra: the stored post's fields, its body blocks fetched from
 * the server and the other stored posts as recent news.
 */
class SingleNewsActivity : AppCompatActivity(), RecyclerViewClickInterface {
    private lateinit var binding: ActivitySingleNewsBinding

    /**
     * Stays 0 when the extra is missing; the header then keeps its layout texts unless some post
     * has id 0, and loadBody still asks the server for post 0.
     */
    private var postId = 0
    /**
     * Stays empty when no post is found, and sharing then sends an empty text.
     */
    private var link = ""
    /**
     * Both the recent adapter and onPostClick read this list, so an adapter position always
     * indexes the same contents.
     */
    private var recentList = listOf<PostModel>()
    // Held open while the screen lives: recentList's rows are read from it on every bind and tap.
    private lateinit var realm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleNewsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getIntExtra falls back to 0 when the extra is absent or is not an Int.
        postId = intent.getIntExtra("postId", 0)
        realm = Realm.getDefaultInstance()
        // findFirst gives null when no stored post has this id, so the whole header block is
        // skipped.
        val post = realm.where(PostModel::class.java).equalTo("id", postId).findFirst()
        if (post != null) {
            binding.titleSinglePostAct.text = post.title
            binding.descriptionSinglePostAct.text = post.description
            binding.categorySinglePostAct.text = post.category
            binding.timeSinglePostAct.text = post.time
            binding.authorSinglePostAct.text = post.author
            // Kept in a field because the share listener reads it later, on a tap.
            link = post.link
            Picasso.get()
                .load(post.image_url)
                .placeholder(R.drawable.loadholder)
                .error(R.drawable.loadholder)
                .into(binding.singleNewsImageAct)
        }
        // The open post is excluded. For example, with 1044 open and ids up to 1047 stored, the
        // row starts 1047, 1046, 1045, 1043.
        recentList = realm.where(PostModel::class.java).notEqualTo("id", postId).sort("id", Sort.DESCENDING).findAll()
        binding.recentContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recentContainer.adapter = RecentRecyclerAdapter(this, recentList)

        binding.singleBackButton.setOnClickListener { finish() }
        // One listener serves both the button and its container. The chooser title is whatever
        // sharedText shows at tap time.
        val shareListener = View.OnClickListener {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            startActivity(Intent.createChooser(send, binding.sharedText.text))
        }
        binding.sharedButton.setOnClickListener(shareListener)
        binding.sharedContainer.setOnClickListener(shareListener)

        // Banners only once the ads SDK reported its initialization.
        if (Flags.ADS_WAS_INITIALIZED) {
            binding.topAdViewContainer.loadAd(AdRequest.Builder().build())
            binding.bottomAdViewContainer.loadAd(AdRequest.Builder().build())
        }

        // Called after every view is wired, because the response appends views to
        // bodyContainerAct.
        loadBody()
    }

    /**
     * Stores the post's blocks in their order (BodyBlock.id is the index) and shows them. A failed
     * call is only logged, so the post's own fields stay shown. BodyBlock has no primary key, so
     * the post's old blocks are deleted and the new ones added.
     */
    private fun loadBody() {
        // enqueue returns at once; exactly one of the two callbacks runs later.
        PostApi.invoke().getBodyBlocks(postId).enqueue(object : Callback<List<JsBodyBlock>> {
            // Retrofit calls back on the main thread on a device, on its own thread elsewhere.
            override fun onResponse(call: Call<List<JsBodyBlock>>, response: Response<List<JsBodyBlock>>) = runOnUiThread {
                // Retrofit gives a null body for a non-2xx answer. Then only the status code is
                // logged, and the blocks already stored for the post stay untouched.
                val blocks = response.body()
                if (blocks == null) {
                    Log.d("EXCEPTION BODY API = ", response.code().toString())
                    return@runOnUiThread
                }
                // mapIndexed keeps the server's order, so the third block gets index 2.
                val bodyBlocks = blocks.mapIndexed { index, jsBlock -> BodyBlock().apply { setFields(jsBlock, postId, index) } }
                // This is a second, reference-counted instance on the same thread. Closing it
                // below leaves the screen's own realm field open.
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    // Delete and insert run in one transaction, so no reader sees the post without
                    // blocks or with its blocks twice.
                    it.where(BodyBlock::class.java).equalTo("postId", postId).findAll().deleteAllFromRealm()
                    it.copyToRealm(bodyBlocks)
                }
                realm.close()
                // Views are built from the in-memory list rather than re-read from Realm. onCreate
                // is the only caller, so each screen appends the blocks once.
                bodyBlocks.forEach { showBlock(it) }
            }

            // Network or conversion errors land here. Nothing is stored or removed, and the header
            // stays as shown.
            override fun onFailure(call: Call<List<JsBodyBlock>>, t: Throwable) {
                Log.d("EXCEPTION BODY API = ", t.toString())
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the getDefaultInstance call in onCreate; recentList must not be read
        // after it.
        realm.close()
    }

    private fun showBlock(block: BodyBlock) {
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        // Only the exact string "image" gives a picture. Any other type, unknown ones too, is
        // rendered as HTML text.
        if (block.typeBlock == "image") {
            val image = ImageView(this)
            // With a full-width, wrap-content frame, adjustViewBounds lets the height follow the
            // picture's aspect ratio.
            image.adjustViewBounds = true
            binding.bodyContainerAct.addView(image, params)
            Picasso.get().load(block.contentBlock).placeholder(R.drawable.loadholder).into(image)
        } else {
            val text = TextView(this)
            // Legacy mode separates block-level HTML elements with blank lines.
            text.text = HtmlCompat.fromHtml(block.contentBlock, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.bodyContainerAct.addView(text, params)
        }
    }

    override fun onPostClick(position: Int) {
        val intent = Intent(this, SingleNewsActivity::class.java)
        // The position comes from RecentRecyclerAdapter, which was built on this same list.
        intent.putExtra("postId", recentList[position].id)
        startActivity(intent)
    }

    /**
     * Left empty: only post taps matter on this screen.
     */
    override fun onCategoryClick(position: Int) {}

    override fun onMainPostClick(position: Int) {}
}
