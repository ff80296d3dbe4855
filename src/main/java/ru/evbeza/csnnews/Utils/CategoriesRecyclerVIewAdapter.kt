/*
 * Shows every stored CategoryModel as a tappable card, reading Realm directly on each bind rather
 * than keeping its own list. The item count and the row at each position both come from live
 * queries, and rows are sorted by dbIndex ascending. Adding or removing categories changes what
 * each position shows once the adapter is notified. A tap reports the row position to two click
 * interfaces in turn, and the card's highlight follows the isSelected flag stored on each model.
 */
package ru.evbeza.csnnews.Utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort

import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.R

class CategoriesRecyclerVIewAdapter(var clickInterface: RecyclerViewClickInterface, var fragmentClickInterface: RecyclerViewClickInterface) : RecyclerView.Adapter<CategoriesRecyclerVIewAdapter.CategoryViewHolder>()
{
    /**
     * Both UI-thread flags are set because queries run from onBindViewHolder and getItemCount,
     * which RecyclerView calls on the main thread.
     */
    val config = RealmConfiguration.Builder()
        .allowQueriesOnUiThread(true)
        .allowWritesOnUiThread(true)
        .build()
    val realm : Realm = Realm.getInstance(config)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder
    {
        val row : View = LayoutInflater.from(parent.context).inflate(R.layout.category_card, parent, false)
        return CategoryViewHolder(row)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int)
    {
        // Guards against a position past the current row count, for instance when rows were
        // deleted but the adapter has not yet been refreshed.
        if(position < realm.where(CategoryModel::class.java).count().toInt())
        {
            Log.d("CATEGORY POSITION = ",position.toString())
            // With categories at dbIndex 4, 1 and 7, position 0 binds dbIndex 1 and position 2
            // binds dbIndex 7.
            val model : CategoryModel? = realm.where(CategoryModel::class.java).sort("dbIndex", Sort.ASCENDING).findAll()[position]
            if(model != null)
            {
                holder.itemTitle.text = model.catName
                // Selected cards get light text on a dark fill and unselected cards the reverse; a
                // new rounded drawable is built on each bind.
                if(model.isSelected == true)
                {
                    holder.itemTitle.setTextColor(Color.parseColor("#FFFFFF"))
                    holder.itemTitle.setBackgroundColor(Color.parseColor("#333333"))
                    val gd = GradientDrawable()
                    gd.cornerRadius = 8f
                    gd.setColor(Color.parseColor("#333333"))
                    holder.itemCard.background = gd
                }
                else
                {
                    holder.itemTitle.setTextColor(Color.parseColor("#333333"))
                    holder.itemTitle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    val gd = GradientDrawable()
                    gd.cornerRadius = 8f
                    gd.setColor(Color.parseColor("#FFFFFF"))
                    holder.itemCard.background = gd

                }
            }
        }
    }

    override fun getItemCount(): Int
    {
        return realm.where(CategoryModel::class.java).count().toInt()
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        var itemTitle = view.findViewById<TextView>(R.id.categoryTitleTextView)
        var itemCard = view.findViewById<CardView>(R.id.categoryCard)
        init
        {
            view.setOnClickListener()
            {
                // The same position goes to clickInterface first, then to fragmentClickInterface.
                clickInterface.onCategoryClick(adapterPosition)
                fragmentClickInterface.onCategoryClick(adapterPosition)
            }
        }
    }
}
