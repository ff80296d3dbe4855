/*
 * Binds a fixed, caller-supplied list of PostModel items to top_news_card views, one card per list
 * entry in list order. onCreateViewHolder inflates a card and its holder caches the image, title,
 * category and time views. onBindViewHolder fills them from the model at that position. A tap on
 * any card is passed to clickInterface.onPostClick with that card's position.
 */
package ru.evbeza.csnnews.Utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import ru.evbeza.csnnews.Models.PostModel
import ru.evbeza.csnnews.R

class RecentRecyclerAdapter(
    var clickInterface: RecyclerViewClickInterface,
    val recentList: List<PostModel>
) : RecyclerView.Adapter<RecentRecyclerAdapter.RecentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.top_news_card, parent, false)
        return RecentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return recentList.size
    }

    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        if (position < recentList.size) {
            val model: PostModel? = recentList[position]
            if (model != null) {
                // Titles over 70 characters keep their first 70 plus "...", so a 100-character
                // title shows as 73 characters, while a title of exactly 70 is shown whole.
                if (model.title.length > 70) holder.itemTitle.text = (model.title.substring(
                    0,
                    70
                ) + "...") else holder.itemTitle.text = model.title
                holder.itemCategory.text = model.category
                holder.itemTime.text = model.time
                // The loadholder drawable is shown while the image loads and stays if loading
                // fails.
                Picasso.get()
                    .load(model.image_url)
                    .placeholder(R.drawable.loadholder)
                    .error(R.drawable.loadholder)
                    .into(holder.itemImage)
            }
        }
    }

    inner class RecentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemImage: ImageView
        var itemTitle: TextView
        var itemCategory: TextView
        var itemTime: TextView

        init {
            itemImage = view.findViewById(R.id.topNewsImage)
            itemTitle = view.findViewById(R.id.titleTopNews)
            itemCategory = view.findViewById(R.id.categoryTopNews)
            itemTime = view.findViewById(R.id.timeTopNews)
            // The position is read when the tap happens, not when the holder is created, so a
            // recycled holder reports the item it currently shows.
            view.setOnClickListener(View.OnClickListener { clickInterface.onPostClick(adapterPosition) })
        }
    }
}
