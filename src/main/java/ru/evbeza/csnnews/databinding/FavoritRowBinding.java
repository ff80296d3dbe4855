/*
 * Binds one favorit_row layout, which holds a CardView, a name TextView and an ImageButton, to
 * typed fields. inflate builds the tree from R.layout.favorit_row and hands the root to bind,
 * which resolves each child by id in a fixed order and builds the binding only when all three are
 * present. getRoot returns the RelativeLayout at the top, and the private constructor leaves bind
 * as the sole entry point.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evbeza.csnnews.R;

public final class FavoritRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton checkFavoritButton;

  @NonNull
  public final CardView favoritCard;

  @NonNull
  public final TextView favoritNameTextView;

  private FavoritRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton checkFavoritButton, @NonNull CardView favoritCard,
      @NonNull TextView favoritNameTextView) {
    this.rootView = rootView;
    this.checkFavoritButton = checkFavoritButton;
    this.favoritCard = favoritCard;
    this.favoritNameTextView = favoritNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favorit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run button, card, name; if the button is found but favoritCard is not, id still
    // holds R.id.favoritCard at the break, so the message names the card and the name view is
    // never looked up.
    missingId: {
      id = R.id.checkFavoritButton;
      ImageButton checkFavoritButton = ViewBindings.findChildViewById(rootView, id);
      if (checkFavoritButton == null) {
        break missingId;
      }

      id = R.id.favoritCard;
      CardView favoritCard = ViewBindings.findChildViewById(rootView, id);
      if (favoritCard == null) {
        break missingId;
      }

      id = R.id.favoritNameTextView;
      TextView favoritNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (favoritNameTextView == null) {
        break missingId;
      }

      return new FavoritRowBinding((RelativeLayout) rootView, checkFavoritButton, favoritCard,
          favoritNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
