/*
 * Lists categories as rows, each with a check button showing whether it is a favourite. The row
 * count is the fixed favoritsCount passed at construction. Each row's model comes from a Realm
 * query that leaves out catNum 0 and 99 and sorts by dbIndex ascending. Only the button reports
 * taps, passing the row position to FavoritsClickInterface. A change to the favourite flag shows
 * once the adapter rebinds that row.
 */
package ru.evbeza.csnnews.Utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort

import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.R

class FavoritsRecyclerViewAdapter(var clickInterface : FavoritsClickInterface, val favoritsCount : Int) : RecyclerView.Adapter<FavoritsRecyclerViewAdapter.FavoritViewHolder>()
{
    val config = RealmConfiguration.Builder()
        .allowQueriesOnUiThread(true)
        .allowWritesOnUiThread(true)
        .build()
    val realm : Realm = Realm.getInstance(config)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritViewHolder
    {
        val row : View = LayoutInflater.from(parent.context).inflate(R.layout.favorit_row, parent, false)
        return FavoritViewHolder(row)
    }

    override fun onBindViewHolder(holder: FavoritViewHolder, position: Int)
    {
        if(position < favoritsCount)
        {
            // position indexes the filtered, sorted results, so favoritsCount must not exceed
            // their size; with five matching categories, position 4 is the one with the highest
            // dbIndex.
            val model : CategoryModel? = realm.where(CategoryModel::class.java).notEqualTo("catNum", 0).and().notEqualTo("catNum", 99).sort("dbIndex", Sort.ASCENDING).findAll()[position]
            if(model == null) return

            holder.itemTitle.text = model.catName
            // Both branches set the same scaling, so only the image differs between checked and
            // unchecked states.
            if(model.isFavoritCategory == true)
            {
                holder.itemButton.setImageResource(R.drawable.buttoncheck)
                holder.itemButton.scaleType = ImageView.ScaleType.FIT_CENTER
                holder.itemButton.adjustViewBounds = true
            }
            else
            {
                holder.itemButton.setImageResource(R.drawable.buttonuncheck)
                holder.itemButton.scaleType = ImageView.ScaleType.FIT_CENTER
                holder.itemButton.adjustViewBounds = true

            }
        }
    }

    override fun getItemCount(): Int
    {
        return favoritsCount
    }

    inner class FavoritViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    {
        var itemTitle = view.findViewById<TextView>(R.id.favoritNameTextView)
        var itemButton = view.findViewById<ImageButton>(R.id.checkFavoritButton)
        init
        {
            itemButton.setOnClickListener()
            {
                clickInterface.favoritsClick(adapterPosition)
            }
        }
    }
}
