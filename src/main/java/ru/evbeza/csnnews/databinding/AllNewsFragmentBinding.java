/*
 * Binds the all_news_fragment layout: a RelativeLayout root holding a RecyclerView, a title
 * TextView, a ViewPager2 and a header RelativeLayout. Both inflate overloads produce the view tree
 * and leave the rest to bind. bind resolves the four ids in order and builds the binding only when
 * all of them are present. A missing view ends bind with a NullPointerException naming the first
 * absent id.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.evbeza.csnnews.R;

public final class AllNewsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView categoriesRecyclerContainer;

  @NonNull
  public final TextView categoryTitle;

  /**
   * A ViewPager2 shows no pages until an adapter is set on it; the binding only holds the
   * reference.
   */
  @NonNull
  public final ViewPager2 newsPageSlider;

  @NonNull
  public final RelativeLayout pageHeaderContainer;

  private AllNewsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView categoriesRecyclerContainer, @NonNull TextView categoryTitle,
      @NonNull ViewPager2 newsPageSlider, @NonNull RelativeLayout pageHeaderContainer) {
    this.rootView = rootView;
    this.categoriesRecyclerContainer = categoriesRecyclerContainer;
    this.categoryTitle = categoryTitle;
    this.newsPageSlider = newsPageSlider;
    this.pageHeaderContainer = pageHeaderContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllNewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent afterwards, and
    // only if asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.all_news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllNewsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checking starts here, so if both categoriesRecyclerContainer and newsPageSlider are
      // missing, only categoriesRecyclerContainer is reported.
      id = R.id.categoriesRecyclerContainer;
      RecyclerView categoriesRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerContainer == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.newsPageSlider;
      ViewPager2 newsPageSlider = ViewBindings.findChildViewById(rootView, id);
      if (newsPageSlider == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainer;
      RelativeLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      // All four lookups succeeded; the root cast to RelativeLayout is the last thing that can
      // fail.
      return new AllNewsFragmentBinding((RelativeLayout) rootView, categoriesRecyclerContainer,
          categoryTitle, newsPageSlider, pageHeaderContainer);
    }
    // The message names the resource, for example "ru.evbeza.csnnews:id/newsPageSlider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
