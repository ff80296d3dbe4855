/*
 * Lists the categories that the user can mark as favourites. The layout is inflated in
 * onCreateView. Once the activity exists, a vertical list is wired to an adapter built with the
 * category count from the view model. The fragment passes itself to the adapter as the click
 * handler. favoritsClick has the view model toggle that category and then redraws only that row.
 */
package ru.evbeza.csnnews.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.evbeza.csnnews.Utils.FavoritsClickInterface
import ru.evbeza.csnnews.Utils.FavoritsRecyclerViewAdapter
import ru.evbeza.csnnews.databinding.FavoritListFragmentBinding

class FavoritListFragment : Fragment(), FavoritsClickInterface {

    companion object {
        fun newInstance() = FavoritListFragment()
    }

    private lateinit var binding: FavoritListFragmentBinding
    
    private lateinit var viewModel: FavoritListViewModel
    
    private lateinit var favoritsRecycler: RecyclerView
    private lateinit var favoritsAdapter: FavoritsRecyclerViewAdapter
    
    private lateinit var layoutManager: LinearLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FavoritListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FavoritListViewModel::class.java)
        favoritsRecycler = binding.favoritsContainer
        layoutManager = LinearLayoutManager(activity)
        favoritsRecycler.layoutManager = layoutManager
        // The count is read once here and passed as a value, so it does not follow later changes
        // to the database.
        favoritsAdapter = FavoritsRecyclerViewAdapter(this, viewModel.getCategoriesCount())
        favoritsRecycler.adapter = favoritsAdapter
    }

    override fun favoritsClick(position: Int) {
        viewModel.selectCategory(position)
        // Only the tapped row is rebound to show its new state, so adapter positions must match
        // the view model's dbIndex-sorted order.
        favoritsAdapter.notifyItemChanged(position)
    }


}
