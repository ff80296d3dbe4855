/*
 * Binds the news_card layout, a ConstraintLayout holding category, time and title TextViews plus
 * an ImageView, to final fields. inflate builds the tree from R.layout.news_card and passes the
 * root to bind. bind resolves the four children by id in order and either returns a complete
 * binding or throws. getRoot hands back the ConstraintLayout itself.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evbeza.csnnews.R;

public final class NewsCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final ImageView newsImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes from bind with all four views non-null.
   */
  private NewsCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView categoryTextView,
      @NonNull ImageView newsImageView, @NonNull TextView timeTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.newsImageView = newsImageView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation through addView rather than through the inflater; with
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.news_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block is left on the first null lookup; the code after it runs only on failure,
    // while success returns from inside the block.
    missingId: {
      id = R.id.categoryTextView;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.newsImageView;
      ImageView newsImageView = ViewBindings.findChildViewById(rootView, id);
      if (newsImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new NewsCardBinding((ConstraintLayout) rootView, categoryTextView, newsImageView,
          timeTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the id held at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
