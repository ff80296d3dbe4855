/*
 * Binds the top_news_card layout to six final fields, three ImageViews and three TextViews.
 * inflate builds the tree from R.layout.top_news_card and passes its root to bind. bind checks
 * each id in declaration order and constructs the binding only when all six views exist. The
 * constructor is private, so bind is the single place where instances are made, and getRoot
 * returns the RelativeLayout top.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evbeza.csnnews.R;

public final class TopNewsCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cardGradientTop;

  @NonNull
  public final TextView categoryTopNews;

  @NonNull
  public final ImageView clockImage;

  @NonNull
  public final TextView timeTopNews;

  @NonNull
  public final TextView titleTopNews;

  @NonNull
  public final ImageView topNewsImage;

  /**
   * All six arguments are stored unchanged; bind guarantees that none of them is null.
   */
  private TopNewsCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cardGradientTop, @NonNull TextView categoryTopNews,
      @NonNull ImageView clockImage, @NonNull TextView timeTopNews,
      @NonNull TextView titleTopNews, @NonNull ImageView topNewsImage) {
    this.rootView = rootView;
    this.cardGradientTop = cardGradientTop;
    this.categoryTopNews = categoryTopNews;
    this.clockImage = clockImage;
    this.timeTopNews = timeTopNews;
    this.titleTopNews = titleTopNews;
    this.topNewsImage = topNewsImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopNewsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopNewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws a NullPointerException before
    // bind runs.
    View root = inflater.inflate(R.layout.top_news_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopNewsCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Order matters only for the error: if clockImage and topNewsImage are both missing, the first
    // two lookups succeed, id becomes R.id.clockImage, the block is left, and topNewsImage is
    // never looked up.
    missingId: {
      id = R.id.cardGradientTop;
      ImageView cardGradientTop = ViewBindings.findChildViewById(rootView, id);
      if (cardGradientTop == null) {
        break missingId;
      }

      id = R.id.categoryTopNews;
      TextView categoryTopNews = ViewBindings.findChildViewById(rootView, id);
      if (categoryTopNews == null) {
        break missingId;
      }

      id = R.id.clockImage;
      ImageView clockImage = ViewBindings.findChildViewById(rootView, id);
      if (clockImage == null) {
        break missingId;
      }

      id = R.id.timeTopNews;
      TextView timeTopNews = ViewBindings.findChildViewById(rootView, id);
      if (timeTopNews == null) {
        break missingId;
      }

      id = R.id.titleTopNews;
      TextView titleTopNews = ViewBindings.findChildViewById(rootView, id);
      if (titleTopNews == null) {
        break missingId;
      }

      id = R.id.topNewsImage;
      ImageView topNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (topNewsImage == null) {
        break missingId;
      }

      // Only reached once the sixth lookup succeeds; the root itself must be a RelativeLayout.
      return new TopNewsCardBinding((RelativeLayout) rootView, cardGradientTop, categoryTopNews,
          clockImage, timeTopNews, titleTopNews, topNewsImage);
    }
    // The resource name reads like "ru.evbeza.csnnews:id/clockImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
