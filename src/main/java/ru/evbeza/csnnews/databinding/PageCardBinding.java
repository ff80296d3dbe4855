/*
 * Binds the page_card layout, which holds a SwipeRefreshLayout and a RecyclerView under a
 * RelativeLayout root. inflate builds the tree from R.layout.page_card and passes it to bind. bind
 * looks up both children by id and builds the binding only when both exist. getRoot returns the
 * RelativeLayout root.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evbeza.csnnews.R;

public final class PageCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView newsContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutPageNews;

  private PageCardBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView newsContainer,
      @NonNull SwipeRefreshLayout refreshLayoutPageNews) {
    this.rootView = rootView;
    this.newsContainer = newsContainer;
    this.refreshLayoutPageNews = refreshLayoutPageNews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, so both inflate paths yield the
    // same kind of binding.
    return bind(root);
  }

  @NonNull
  public static PageCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // newsContainer is checked first, so if both views are absent the message names newsContainer.
    missingId: {
      id = R.id.newsContainer;
      RecyclerView newsContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsContainer == null) {
        break missingId;
      }

      id = R.id.refreshLayoutPageNews;
      SwipeRefreshLayout refreshLayoutPageNews = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutPageNews == null) {
        break missingId;
      }

      // rootView is cast without a check; passing a view of another type throws
      // ClassCastException.
      return new PageCardBinding((RelativeLayout) rootView, newsContainer, refreshLayoutPageNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
