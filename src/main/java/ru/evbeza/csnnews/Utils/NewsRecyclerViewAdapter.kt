/*
 * Builds one page of the news pager. getItemCount and onBindViewHolder both call posts(), which
 * reruns the Realm query every time, so counts and rows reflect the database at the moment
 * RecyclerView asks. getItemViewType uses layout ids as view types to split the optional top-news
 * row from post cards, and onCreateViewHolder inflates the matching binding. Card taps report
 * adapterPosition, which still counts the top row.
 */
package ru.evbeza.csnnews.Utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.squareup.picasso.Picasso

import io.realm.Realm
import io.realm.Sort

import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.Models.PostModel
import ru.evbeza.csnnews.R
import ru.evbeza.csnnews.databinding.NewsCardBinding
import ru.evbeza.csnnews.databinding.TopNewsRowBinding

/**
 * One news page: the non-top posts of the category whose dbIndex equals pagePosition, highest id
 * first, read from Realm on every call. catNum 0 shows every post and 99 the favourite categories'
 * posts. On the main page row 0 is the top-news row and the posts start at row 1, as
 * AllNewsFragment.onPostClick expects.
 */
class NewsRecyclerViewAdapter(
    val context: FragmentActivity?,
    val isMainPage: Boolean,
    var clickInterface: RecyclerViewClickInterface,
    val viewPager: ViewPager2?,
    val pagePosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // MyApp makes its UI-thread configuration the default one.
    val realm: Realm = Realm.getDefaultInstance()

    /**
     * On the main page every post is shifted one row down. For example, row 3 shows posts[2].
     */
    private val topRowCount = if (isMainPage) 1 else 0

    private fun posts(): List<PostModel> {
        // When no category has this dbIndex, catNum becomes 0 and the page lists every post.
        val catNum = realm.where(CategoryModel::class.java).equalTo("dbIndex", pagePosition).findFirst()?.catNum ?: 0
        // Top news (isFavoritNews true) never appear as cards; they are shown only in the top row.
        val query = realm.where(PostModel::class.java).equalTo("isFavoritNews", false)
        // The else branch narrows the same query object that the last line sorts.
        when (catNum) {
            0 -> {}
            99 -> {
                // Favourites are filtered in memory after the sorted query. With none chosen the
                // page is empty; with 3 and 4 chosen it keeps their posts, highest id first.
                val favorits = realm.where(CategoryModel::class.java).equalTo("isFavoritCategory", true).findAll().map { it.catNum }
                return query.sort("id", Sort.DESCENDING).findAll().filter { it.catNum in favorits }
            }
            else -> query.equalTo("catNum", catNum)
        }
        return query.sort("id", Sort.DESCENDING).findAll()
    }

    override fun getItemViewType(position: Int): Int {
        // Layout ids are distinct, so they serve as view types without a separate constant.
        return if (position < topRowCount) R.layout.top_news_row else R.layout.news_card
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout.top_news_row) {
            TopRowViewHolder(TopNewsRowBinding.inflate(inflater, parent, false))
        } else {
            NewsViewHolder(NewsCardBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopRowViewHolder) {
            // A new adapter on every bind, so a reload of the page also reloads the top news.
            holder.binding.topNewsRowContainer.adapter = TopNewsRecyclerAdapter(clickInterface)
        } else if (holder is NewsViewHolder) {
            val posts = posts()
            // Guards against posts shrinking between getItemCount and this bind; the row then
            // keeps its previous contents.
            if (position - topRowCount >= posts.size) return
            val model = posts[position - topRowCount]
            holder.binding.titleTextView.text = model.title
            holder.binding.categoryTextView.text = model.category
            holder.binding.timeTextView.text = model.time
            Picasso.get()
                .load(model.image_url)
                .placeholder(R.drawable.loadholder)
                .error(R.drawable.loadholder)
                .into(holder.binding.newsImageView)
        }
    }

    override fun getItemCount(): Int {
        // The main page has at least 1 row (the top row) even when no post matches.
        return posts().size + topRowCount
    }

    /**
     * Inner so it can reach the adapter's context. The layout manager is set once per holder,
     * while the adapter is replaced on each bind.
     */
    inner class TopRowViewHolder(val binding: TopNewsRowBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.topNewsRowContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    inner class NewsViewHolder(val binding: NewsCardBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // adapterPosition is NO_POSITION (-1) while the holder is being removed.
            binding.root.setOnClickListener(View.OnClickListener { clickInterface.onPostClick(adapterPosition) })
        }
    }
}
