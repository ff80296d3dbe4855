/*
 * Binds the top_news_row layout, a RelativeLayout root containing a single RecyclerView, to typed
 * fields. inflate builds the tree from R.layout.top_news_row and hands the root to bind. bind
 * looks up the RecyclerView by id and throws a NullPointerException naming it when it is absent.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evbeza.csnnews.R;

public final class TopNewsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView topNewsRowContainer;

  private TopNewsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView topNewsRowContainer) {
    this.rootView = rootView;
    this.topNewsRowContainer = topNewsRowContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopNewsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopNewsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_news_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopNewsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.topNewsRowContainer;
      RecyclerView topNewsRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (topNewsRowContainer == null) {
        break missingId;
      }

      // With a single required child, any failure message can only name topNewsRowContainer;
      // rootView must be a RelativeLayout for the cast.
      return new TopNewsRowBinding((RelativeLayout) rootView, topNewsRowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
