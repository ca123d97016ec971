/*
 * Builds typed references to the views of the alarm update dialog layout: a ConstraintLayout root,
 * a message text, a heading, two action texts and three divider views. The inflate overloads
 * create the layout and pass its root to bind. bind requires all seven children and checks them in
 * field order, throwing on the first absent one. Otherwise it returns a binding with every field
 * non-null. Callers set the message and heading texts and react to the update and delete texts
 * through this binding.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class DialogUpdateAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmMsgTv;

  @NonNull
  public final TextView delAlarm;

  /**
   * The three dividers are plain View fields, so any view type under these IDs satisfies the
   * lookup; only their presence is checked.
   */
  @NonNull
  public final View div2Top;

  @NonNull
  public final View div3;

  @NonNull
  public final View divTop;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView updateAlarm;

  private DialogUpdateAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmMsgTv, @NonNull TextView delAlarm, @NonNull View div2Top,
      @NonNull View div3, @NonNull View divTop, @NonNull TextView heading,
      @NonNull TextView updateAlarm) {
    this.rootView = rootView;
    this.alarmMsgTv = alarmMsgTv;
    this.delAlarm = delAlarm;
    this.div2Top = div2Top;
    this.div3 = div3;
    this.divTop = divTop;
    this.heading = heading;
    this.updateAlarm = updateAlarm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAlarmBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.alarm_msg_tv;
      TextView alarmMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmMsgTv == null) {
        break missingId;
      }

      id = R.id.del_alarm;
      TextView delAlarm = ViewBindings.findChildViewById(rootView, id);
      if (delAlarm == null) {
        break missingId;
      }

      // Order matters for reporting: div2_top is checked before div3 and div_top, so if all three
      // are missing the error names div2_top.
      id = R.id.div2_top;
      View div2Top = ViewBindings.findChildViewById(rootView, id);
      if (div2Top == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.update_alarm;
      TextView updateAlarm = ViewBindings.findChildViewById(rootView, id);
      if (updateAlarm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw.
      return new DialogUpdateAlarmBinding((ConstraintLayout) rootView, alarmMsgTv, delAlarm, div2Top,
          div3, divTop, heading, updateAlarm);
    }
    // id still names the failed lookup; getResourceName gives its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
