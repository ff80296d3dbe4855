/*
 * Binds the activity_single_news layout, with twenty required views: text fields, an image,
 * buttons, a RecyclerView, several containers and two BannerAdView instances from the Yandex
 * Mobile Ads library. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each view by id in alphabetical order of the id names and stops at the first absent
 * one. Only when all twenty are found does bind call the private constructor, so every public
 * field of a returned binding is non-null.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.evbeza.csnnews.R;

public final class ActivitySingleNewsBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, while mainLayout is a ConstraintLayout found beneath it; bind
   * casts the root, so a different root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorSinglePostAct;

  @NonNull
  public final LinearLayoutCompat bodyContainerAct;

  /**
   * BannerAdView comes from the Yandex Mobile Ads library; this class only holds the reference and
   * sets nothing on it.
   */
  @NonNull
  public final BannerAdView bottomAdViewContainer;

  @NonNull
  public final RelativeLayout bottomBannerContainer;

  @NonNull
  public final TextView categorySinglePostAct;

  @NonNull
  public final TextView descriptionSinglePostAct;

  @NonNull
  public final TextView innerCopyright;

  @NonNull
  public final LinearLayout layoutForIndicator;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Bound without an adapter or layout manager; a RecyclerView shows no items until both are set.
   */
  @NonNull
  public final RecyclerView recentContainer;

  @NonNull
  public final ImageButton sharedButton;

  @NonNull
  public final LinearLayout sharedContainer;

  @NonNull
  public final TextView sharedText;

  @NonNull
  public final ImageButton singleBackButton;

  @NonNull
  public final RelativeLayout singleHeaderContainer;

  @NonNull
  public final ImageView singleNewsImageAct;

  @NonNull
  public final TextView timeSinglePostAct;

  @NonNull
  public final TextView titleSinglePostAct;

  /**
   * Found by its own id just as the bottom ad view is; bind does not check where either sits in
   * the tree.
   */
  @NonNull
  public final BannerAdView topAdViewContainer;

  @NonNull
  public final RelativeLayout topBannerContainer;

  /**
   * Takes twenty-one view arguments in the same order as the fields, and bind is its only caller.
   * A reordering here must be matched at the call in bind, or same-typed views such as the
   * TextViews would be swapped without a compile error.
   */
  private ActivitySingleNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorSinglePostAct, @NonNull LinearLayoutCompat bodyContainerAct,
      @NonNull BannerAdView bottomAdViewContainer, @NonNull RelativeLayout bottomBannerContainer,
      @NonNull TextView categorySinglePostAct, @NonNull TextView descriptionSinglePostAct,
      @NonNull TextView innerCopyright, @NonNull LinearLayout layoutForIndicator,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView recentContainer,
      @NonNull ImageButton sharedButton, @NonNull LinearLayout sharedContainer,
      @NonNull TextView sharedText, @NonNull ImageButton singleBackButton,
      @NonNull RelativeLayout singleHeaderContainer, @NonNull ImageView singleNewsImageAct,
      @NonNull TextView timeSinglePostAct, @NonNull TextView titleSinglePostAct,
      @NonNull BannerAdView topAdViewContainer, @NonNull RelativeLayout topBannerContainer) {
    // The fields are final and assigned once, so a binding never changes which views it points at;
    // binding a new root means calling bind again.
    this.rootView = rootView;
    this.authorSinglePostAct = authorSinglePostAct;
    this.bodyContainerAct = bodyContainerAct;
    this.bottomAdViewContainer = bottomAdViewContainer;
    this.bottomBannerContainer = bottomBannerContainer;
    this.categorySinglePostAct = categorySinglePostAct;
    this.descriptionSinglePostAct = descriptionSinglePostAct;
    this.innerCopyright = innerCopyright;
    this.layoutForIndicator = layoutForIndicator;
    this.mainLayout = mainLayout;
    this.recentContainer = recentContainer;
    this.sharedButton = sharedButton;
    this.sharedContainer = sharedContainer;
    this.sharedText = sharedText;
    this.singleBackButton = singleBackButton;
    this.singleHeaderContainer = singleHeaderContainer;
    this.singleNewsImageAct = singleNewsImageAct;
    this.timeSinglePostAct = timeSinglePostAct;
    this.titleSinglePostAct = titleSinglePostAct;
    this.topAdViewContainer = topAdViewContainer;
    this.topBannerContainer = topBannerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters; attaching is done by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_single_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so on a break id names the view just missed.
      // For example, with the first nineteen present and topBannerContainer absent, the message
      // names topBannerContainer.
      id = R.id.authorSinglePostAct;
      TextView authorSinglePostAct = ViewBindings.findChildViewById(rootView, id);
      if (authorSinglePostAct == null) {
        break missingId;
      }

      id = R.id.bodyContainerAct;
      // findChildViewById returns the view already typed to the variable's type, so a view whose
      // id matches but whose class does not fails here with ClassCastException rather than
      // returning null.
      LinearLayoutCompat bodyContainerAct = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainerAct == null) {
        break missingId;
      }

      id = R.id.bottomAdViewContainer;
      BannerAdView bottomAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdViewContainer == null) {
        break missingId;
      }

      id = R.id.bottomBannerContainer;
      RelativeLayout bottomBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerContainer == null) {
        break missingId;
      }

      id = R.id.categorySinglePostAct;
      TextView categorySinglePostAct = ViewBindings.findChildViewById(rootView, id);
      if (categorySinglePostAct == null) {
        break missingId;
      }

      id = R.id.descriptionSinglePostAct;
      TextView descriptionSinglePostAct = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSinglePostAct == null) {
        break missingId;
      }

      id = R.id.innerCopyright;
      TextView innerCopyright = ViewBindings.findChildViewById(rootView, id);
      if (innerCopyright == null) {
        break missingId;
      }

      id = R.id.layoutForIndicator;
      LinearLayout layoutForIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutForIndicator == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.recentContainer;
      RecyclerView recentContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentContainer == null) {
        break missingId;
      }

      id = R.id.sharedButton;
      ImageButton sharedButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedButton == null) {
        break missingId;
      }

      id = R.id.sharedContainer;
      LinearLayout sharedContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedContainer == null) {
        break missingId;
      }

      id = R.id.sharedText;
      TextView sharedText = ViewBindings.findChildViewById(rootView, id);
      if (sharedText == null) {
        break missingId;
      }

      id = R.id.singleBackButton;
      ImageButton singleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (singleBackButton == null) {
        break missingId;
      }

      id = R.id.singleHeaderContainer;
      RelativeLayout singleHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleHeaderContainer == null) {
        break missingId;
      }

      id = R.id.singleNewsImageAct;
      ImageView singleNewsImageAct = ViewBindings.findChildViewById(rootView, id);
      if (singleNewsImageAct == null) {
        break missingId;
      }

      id = R.id.timeSinglePostAct;
      TextView timeSinglePostAct = ViewBindings.findChildViewById(rootView, id);
      if (timeSinglePostAct == null) {
        break missingId;
      }

      id = R.id.titleSinglePostAct;
      TextView titleSinglePostAct = ViewBindings.findChildViewById(rootView, id);
      if (titleSinglePostAct == null) {
        break missingId;
      }

      id = R.id.topAdViewContainer;
      BannerAdView topAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (topAdViewContainer == null) {
        break missingId;
      }

      id = R.id.topBannerContainer;
      RelativeLayout topBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBannerContainer == null) {
        break missingId;
      }

      // Reached only when none of the twenty lookups returned null; the root cast happens last,
      // after all the views below it are found.
      return new ActivitySingleNewsBinding((RelativeLayout) rootView, authorSinglePostAct,
          bodyContainerAct, bottomAdViewContainer, bottomBannerContainer, categorySinglePostAct,
          descriptionSinglePostAct, innerCopyright, layoutForIndicator, mainLayout, recentContainer,
          sharedButton, sharedContainer, sharedText, singleBackButton, singleHeaderContainer,
          singleNewsImageAct, timeSinglePostAct, titleSinglePostAct, topAdViewContainer,
          topBannerContainer);
    }
    // The message names the resource, for example "ru.evbeza.csnnews:id/authorSinglePostAct".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch is reported as a NullPointerException whose message carries the resource
    // name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
