/*
 * Binds the dialog_comment_edit layout: a ConstraintLayout root with cancel and save TextViews, an
 * EditText for the comment and a top TextView. inflate builds the tree and bind resolves the four
 * children in the order cancel, save, edit, top. bind throws on the first one it cannot find, so a
 * binding never holds a null view.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class DialogCommentEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentCancel;

  @NonNull
  public final TextView commentSave;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final TextView topTv;

  /**
   * Private, so only bind, after all four lookups pass, can create an instance.
   */
  private DialogCommentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentCancel, @NonNull TextView commentSave,
      @NonNull EditText editComment, @NonNull TextView topTv) {
    this.rootView = rootView;
    this.commentCancel = commentCancel;
    this.commentSave = commentSave;
    this.editComment = editComment;
    this.topTv = topTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the layout root. If attachToParent is true, parent
    // must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_comment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.comment_cancel;
      TextView commentCancel = ViewBindings.findChildViewById(rootView, id);
      if (commentCancel == null) {
        break missingId;
      }

      id = R.id.comment_save;
      TextView commentSave = ViewBindings.findChildViewById(rootView, id);
      if (commentSave == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      // The lookup is generic: a view under this ID that is not an EditText throws
      // ClassCastException instead of breaking out.
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.top_tv;
      TextView topTv = ViewBindings.findChildViewById(rootView, id);
      if (topTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DialogCommentEditBinding((ConstraintLayout) rootView, commentCancel, commentSave,
          editComment, topTv);
    }
    // id is the lookup that broke out. With both TextViews found and the EditText missing, it is
    // R.id.edit_comment, rendered as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
