/*
 * Binds the category_card layout, a ConstraintLayout root with a CardView and a TextView beneath
 * it. inflate creates the views, and bind checks both ids in order before the private constructor
 * stores them. The three-argument inflate with attachToParent false gives the root the parent's
 * layout parameters without adding it. That is the form needed when another component, such as a
 * RecyclerView, adds the view itself.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evbeza.csnnews.R;

public final class CategoryCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView categoryCard;

  @NonNull
  public final TextView categoryTitleTextView;

  private CategoryCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView categoryCard,
      @NonNull TextView categoryTitleTextView) {
    this.rootView = rootView;
    this.categoryCard = categoryCard;
    this.categoryTitleTextView = categoryTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it is only dereferenced when attachToParent is true.
    View root = inflater.inflate(R.layout.category_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.categoryCard;
      CardView categoryCard = ViewBindings.findChildViewById(rootView, id);
      if (categoryCard == null) {
        break missingId;
      }

      // Reached only if categoryCard was found, so a layout lacking both views reports
      // categoryCard.
      id = R.id.categoryTitleTextView;
      TextView categoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleTextView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout fails if the layout's top view is another type.
      return new CategoryCardBinding((ConstraintLayout) rootView, categoryCard,
          categoryTitleTextView);
    }
    // The message names the resource, for example "ru.evbeza.csnnews:id/categoryTitleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
