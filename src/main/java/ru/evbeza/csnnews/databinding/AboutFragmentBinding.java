/*
 * Gives typed, final references to the views of the about_fragment layout so callers do not look
 * them up one by one. Both inflate overloads create the layout and hand its root to bind. bind
 * looks up seven required views below the root in a fixed order and fails on the first one that is
 * absent. A binding is built only by bind; callers reach the views through the public fields and
 * the top view through getRoot.
 */
package ru.evbeza.csnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evbeza.csnnews.R;

public final class AboutFragmentBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind casts it to RelativeLayout, so a
   * layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView aboutCard;

  @NonNull
  public final RelativeLayout aboutHeaderContainer;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final CardView contactCard;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView contactTitle;

  /**
   * Private, so instances come only from bind after every view has been found; all eight arguments
   * are stored unchanged.
   */
  private AboutFragmentBinding(@NonNull RelativeLayout rootView, @NonNull CardView aboutCard,
      @NonNull RelativeLayout aboutHeaderContainer, @NonNull TextView aboutText,
      @NonNull TextView aboutTitle, @NonNull CardView contactCard, @NonNull TextView contactText,
      @NonNull TextView contactTitle) {
    this.rootView = rootView;
    this.aboutCard = aboutCard;
    this.aboutHeaderContainer = aboutHeaderContainer;
    this.aboutText = aboutText;
    this.aboutTitle = aboutTitle;
    this.contactCard = contactCard;
    this.contactText = contactText;
    this.contactTitle = contactTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is added
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout parameters but is not attached to here; the add is done
    // below instead, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.about_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of the checks sets which id is reported: if aboutCard exists but
      // aboutHeaderContainer does not, id still holds R.id.aboutHeaderContainer when the break
      // runs.
      id = R.id.aboutCard;
      CardView aboutCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutCard == null) {
        break missingId;
      }

      id = R.id.aboutHeaderContainer;
      RelativeLayout aboutHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeaderContainer == null) {
        break missingId;
      }

      id = R.id.aboutText;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.contactCard;
      CardView contactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactCard == null) {
        break missingId;
      }

      id = R.id.contactText;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.contactTitle;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      return new AboutFragmentBinding((RelativeLayout) rootView, aboutCard, aboutHeaderContainer,
          aboutText, aboutTitle, contactCard, contactText, contactTitle);
    }
    // Turns the id into its resource name for the message, for example
    // "ru.evbeza.csnnews:id/aboutCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
