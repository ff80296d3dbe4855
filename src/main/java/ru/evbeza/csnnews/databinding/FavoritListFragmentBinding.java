/*
 * Binds the favorit_list_fragment layout to typed references: inflate builds the view tree and
 * passes its root to bind, which finds the favorites RecyclerView, the header RelativeLayout and
 * the title TextView by id. The found views are kept in final fields next to the root, so a
 * binding either holds all three or is never created. The constructor is private, which leaves
 * bind as the only way to get an instance, and bind throws a NullPointerException naming the first
 * id it cannot find.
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

import ru.evbeza.csnnews.R;

/**
 * Callers reach child views through the public fields and the whole tree through getRoot; none of
 * these references change after construction.
 */
public final class FavoritListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView favoritsContainer;

  @NonNull
  public final RelativeLayout favoritsPageHeaderContainer;

  @NonNull
  public final TextView favoritsPageTitle;

  private FavoritListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView favoritsContainer,
      @NonNull RelativeLayout favoritsPageHeaderContainer,
      @NonNull TextView favoritsPageTitle) {
    this.rootView = rootView;
    this.favoritsContainer = favoritsContainer;
    this.favoritsPageHeaderContainer = favoritsPageHeaderContainer;
    this.favoritsPageTitle = favoritsPageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can apply the parent's layout
    // params to the root, and attaching is done by hand below; when attachToParent is true the
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.favorit_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.favoritsContainer;
      RecyclerView favoritsContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoritsContainer == null) {
        break missingId;
      }

      id = R.id.favoritsPageHeaderContainer;
      RelativeLayout favoritsPageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoritsPageHeaderContainer == null) {
        break missingId;
      }

      id = R.id.favoritsPageTitle;
      TextView favoritsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoritsPageTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; rootView must itself be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new FavoritListFragmentBinding((RelativeLayout) rootView, favoritsContainer,
          favoritsPageHeaderContainer, favoritsPageTitle);
    }
    // The resource name reads like "ru.evbeza.csnnews:id/favoritsPageTitle". Only the first missing
    // id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
