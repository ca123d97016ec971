/*
 * Inflates or wraps the feedback form layout and gathers its five child views into one object.
 * inflate builds the view tree, then bind looks up each view by id and checks it before calling
 * the private constructor. Callers use getRoot for the root LinearLayout and the public fields for
 * the email field, feedback text, prompt text, spinner and submit text view.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Holds the views of R.layout.fragment_feedback. Every field is set once and is never null, because
 * bind throws rather than build an instance with a view absent.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Private, and reached from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText feedbackText;

  @NonNull
  public final TextView howCanTextView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView submit;

  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull EditText feedbackText, @NonNull TextView howCanTextView, @NonNull Spinner spinner,
      @NonNull TextView submit) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.feedbackText = feedbackText;
    this.howCanTextView = howCanTextView;
    this.spinner = spinner;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with the parent supplying only layout parameters,
    // and attaching is done by hand below. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    // Each lookup runs in order, and the first view not found breaks out of the labelled block,
    // skipping the constructor.
    missingId: {
      id = R.id.etEmail;
      // The found view is cast to the variable's type, so a view with this id but another class
      // throws ClassCastException.
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      EditText feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.howCanTextView;
      TextView howCanTextView = ViewBindings.findChildViewById(rootView, id);
      if (howCanTextView == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root itself must be a LinearLayout, or
      // the cast throws.
      return new FragmentFeedbackBinding((LinearLayout) rootView, etEmail, feedbackText,
          howCanTextView, spinner, submit);
    }
    // Turns the numeric id into its resource name for the error message. For example, a layout
    // without the spinner reports the spinner's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
