/*
 * Wraps the m_player_layout_vod_dialog_audio_title_item layout, whose LinearLayout root must hold
 * a RegularTextView with ID btn_text. inflate produces the root and passes it to bind, which
 * checks for that one child before building the binding.
 */
package com.cv.media.m.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cv.media.aar.R;
import com.cv.media.c.ui.textview.RegularTextView;

public final class MPlayerLayoutVodDialogAudioTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RegularTextView btnText;

  private MPlayerLayoutVodDialogAudioTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull RegularTextView btnText) {
    this.rootView = rootView;
    this.btnText = btnText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MPlayerLayoutVodDialogAudioTitleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MPlayerLayoutVodDialogAudioTitleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, letting parent only shape the root's layout params; the addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.m_player_layout_vod_dialog_audio_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException naming btn_text when the child is absent, and with
   * ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static MPlayerLayoutVodDialogAudioTitleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_text;
      RegularTextView btnText = rootView.findViewById(id);
      if (btnText == null) {
        break missingId;
      }

      return new MPlayerLayoutVodDialogAudioTitleItemBinding((LinearLayout) rootView, btnText);
    }
    // Reached only after the break, so id is btn_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
