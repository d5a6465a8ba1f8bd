/*
 * Holds direct references to the five views of the my_alert_dialog layout, found by id rather than
 * through data binding. inflate builds the view tree and hands it to bind, which looks up each
 * view in turn. It then either returns a binding that owns all five or throws, naming the first id
 * it could not find.
 */
package cn.lormetro.qingli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.github.widget.textview.RoundTextView;
import com.lagk.cleanking.R;

public final class MyAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final RoundTextView negativeButton;

  @NonNull
  public final RoundTextView positiveButton;

  @NonNull
  public final AppCompatTextView titleText;

  private MyAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLayout,
      @NonNull AppCompatTextView contentText, @NonNull RoundTextView negativeButton,
      @NonNull RoundTextView positiveButton, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.contentText = contentText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters; the view
    // is added by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.my_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // message below names that view, for example tvNegative when only the negative button is
    // absent.
    missingId: {
      id = R.id.layoutAction;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      RoundTextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      RoundTextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new MyAlertDialogBinding((LinearLayout) rootView, actionLayout, contentText,
          negativeButton, positiveButton, titleText);
    }
    // getResourceName turns the failing int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
