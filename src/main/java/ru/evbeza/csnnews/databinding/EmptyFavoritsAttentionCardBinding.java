/*
 * Binds the empty_favorits_attention_card layout, a RelativeLayout root holding one required
 * TextView. inflate builds the view tree, and bind looks up that TextView below the root. bind
 * then stores both views, or throws a NullPointerException with the id's resource name.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evbeza.csnnews.R;

public final class EmptyFavoritsAttentionCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the id's spelling, emtyFavoritsTextView, so code reading it must use that
   * exact name.
   */
  @NonNull
  public final TextView emtyFavoritsTextView;

  private EmptyFavoritsAttentionCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emtyFavoritsTextView) {
    this.rootView = rootView;
    this.emtyFavoritsTextView = emtyFavoritsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFavoritsAttentionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFavoritsAttentionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent must be non-null only when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_favorits_attention_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFavoritsAttentionCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.emtyFavoritsTextView;
      TextView emtyFavoritsTextView = ViewBindings.findChildViewById(rootView, id);
      if (emtyFavoritsTextView == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new EmptyFavoritsAttentionCardBinding((RelativeLayout) rootView, emtyFavoritsTextView);
    }
    // The message uses the resource name, as in ru.evbeza.csnnews:id/emtyFavoritsTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
