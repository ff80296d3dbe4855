/*
 * Shows the PostModel records marked isFavoritNews, read straight from a Realm instance, as
 * top_news_card views. Nothing is cached. getItemCount counts the favorites on each call, and
 * onBindViewHolder counts again, then fetches the sorted favorites to pick one by position. So the
 * list follows the database as it stands whenever RecyclerView asks. Taps go to
 * clickInterface.onMainPostClick.
 */
package ru.evbeza.csnnews.Utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort

import ru.evbeza.csnnews.Models.PostModel
import ru.evbeza.csnnews.R

class TopNewsRecyclerAdapter(
    var clickInterface: RecyclerViewClickInterface
) : RecyclerView.Adapter<TopNewsRecyclerAdapter.NewsViewHolder>() {
    /**
     * RecyclerView calls getItemCount and onBindViewHolder on the UI thread, and both query Realm
     * there, so this configuration allows UI-thread access.
     */
    val config: RealmConfiguration = RealmConfiguration.Builder()
        .allowQueriesOnUiThread(true)
        .allowWritesOnUiThread(true)
        .build()
    /**
     * Opened once when the adapter is built and shared by every query below.
     */
    val realm: Realm = Realm.getInstance(config)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.top_news_card, parent, false)
        return NewsViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Realm returns the count as a Long, which is narrowed to Int for RecyclerView.
        return realm.where(PostModel::class.java).equalTo("isFavoritNews", true).count().toInt()

    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // The count is taken again, so a position left over after favorites were removed is
        // skipped instead of indexing past the results.
        if (position < realm.where(PostModel::class.java).equalTo(
                "isFavoritNews",
                true
            ).count().toInt()
        ) {
            // Sorting by id descending puts the newest id first: favorites with ids 3, 7 and 5
            // appear at positions 0→7, 1→5 and 2→3.
            val topNewsModel: PostModel? = realm.where(PostModel::class.java).equalTo(
                "isFavoritNews",
                true
            ).sort("id", Sort.DESCENDING).findAll()[position]
            if (topNewsModel != null) {
                // Same 70-character cut as the recent list, with "..." added to longer titles.
                if (topNewsModel.title.length > 70) holder.itemTitle.text =
                    (topNewsModel.title.substring(0, 70) + "...") else holder.itemTitle.text =
                    topNewsModel.title
                holder.itemCategory.text = topNewsModel.category
                holder.itemTime.text = topNewsModel.time
                Picasso.get()
                    .load(topNewsModel.image_url)
                    .placeholder(R.drawable.loadholder)
                    .error(R.drawable.loadholder)
                    .into(holder.itemImage)
            }
        }
    }

    inner class NewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemImage: ImageView
        var itemTitle: TextView
        var itemCategory: TextView
        var itemTime: TextView

        init {
            itemImage = view.findViewById(R.id.topNewsImage)
            itemTitle = view.findViewById(R.id.titleTopNews)
            itemCategory = view.findViewById(R.id.categoryTopNews)
            itemTime = view.findViewById(R.id.timeTopNews)
            // Taps here use onMainPostClick, so the click handler can tell this list apart from
            // the recent list, which uses onPostClick.
            view.setOnClickListener(View.OnClickListener { clickInterface.onMainPostClick(adapterPosition) })
        }
    }
}
