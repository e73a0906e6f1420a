/*
 * Collects the twelve required child views of the m_player_layout_media_controller_bottom layout,
 * plus its LinearLayout root, into one object so callers use fields instead of repeated view
 * lookups. Both inflate overloads end in the three-argument one, which inflates the layout and
 * hands the root to bind. bind resolves every ID in turn and calls the private constructor only
 * when all of them are present. A layout that lacks any of these IDs fails at bind time with a
 * NullPointerException naming the absent resource, rather than later at first use. After
 * construction the object holds nothing but these final references.
 */
package com.cv.media.m.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cv.media.aar.R;
import com.cv.media.c.ui.textview.RegularTextView;

public final class MPlayerLayoutMediaControllerBottomBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; bind casts the view to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnEpisode;

  @NonNull
  public final LinearLayout btnResources;

  @NonNull
  public final LinearLayout btnSubtitles;

  @NonNull
  public final RegularTextView episodeTv;

  @NonNull
  public final RelativeLayout layoutVodMediaController;

  @NonNull
  public final LinearLayout layoutVodMediaControllerOther;

  @NonNull
  public final RegularTextView resourcesTv;

  @NonNull
  public final RegularTextView subtitlesTv;

  @NonNull
  public final ImageView vodMediaPlay;

  @NonNull
  public final SeekBar vodMediaSeekbar;

  @NonNull
  public final RegularTextView vodMediaTimeCurrent;

  @NonNull
  public final RegularTextView vodMediaTimeTotal;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the body just copies each view into its matching final field.
   */
  private MPlayerLayoutMediaControllerBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnEpisode, @NonNull LinearLayout btnResources,
      @NonNull LinearLayout btnSubtitles, @NonNull RegularTextView episodeTv,
      @NonNull RelativeLayout layoutVodMediaController,
      @NonNull LinearLayout layoutVodMediaControllerOther, @NonNull RegularTextView resourcesTv,
      @NonNull RegularTextView subtitlesTv, @NonNull ImageView vodMediaPlay,
      @NonNull SeekBar vodMediaSeekbar, @NonNull RegularTextView vodMediaTimeCurrent,
      @NonNull RegularTextView vodMediaTimeTotal) {
    this.rootView = rootView;
    this.btnEpisode = btnEpisode;
    this.btnResources = btnResources;
    this.btnSubtitles = btnSubtitles;
    this.episodeTv = episodeTv;
    this.layoutVodMediaController = layoutVodMediaController;
    this.layoutVodMediaControllerOther = layoutVodMediaControllerOther;
    this.resourcesTv = resourcesTv;
    this.subtitlesTv = subtitlesTv;
    this.vodMediaPlay = vodMediaPlay;
    this.vodMediaSeekbar = vodMediaSeekbar;
    this.vodMediaTimeCurrent = vodMediaTimeCurrent;
    this.vodMediaTimeTotal = vodMediaTimeTotal;
  }

  /**
   * Returns the narrower LinearLayout type instead of View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation, the same as inflate(inflater, null, false); the caller must add getRoot()
   * to a hierarchy itself.
   */
  @NonNull
  public static MPlayerLayoutMediaControllerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static MPlayerLayoutMediaControllerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets LayoutInflater build layout
    // params for the root that suit the parent, and the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.m_player_layout_media_controller_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required ID under rootView in a fixed order and returns a binding only if all
   * twelve are found; the root itself must be a LinearLayout or the final cast fails.
   */
  @NonNull
  public static MPlayerLayoutMediaControllerBottomBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, skipping the constructor call.
    missingId: {
      // id is assigned before every lookup, so after a break it still holds the ID that was not
      // found; if several are missing, only the first in this order is reported.
      id = R.id.btn_episode;
      LinearLayout btnEpisode = rootView.findViewById(id);
      if (btnEpisode == null) {
        break missingId;
      }

      id = R.id.btn_resources;
      LinearLayout btnResources = rootView.findViewById(id);
      if (btnResources == null) {
        break missingId;
      }

      id = R.id.btn_subtitles;
      LinearLayout btnSubtitles = rootView.findViewById(id);
      if (btnSubtitles == null) {
        break missingId;
      }

      id = R.id.episode_tv;
      RegularTextView episodeTv = rootView.findViewById(id);
      if (episodeTv == null) {
        break missingId;
      }

      id = R.id.layout_vod_media_controller;
      RelativeLayout layoutVodMediaController = rootView.findViewById(id);
      if (layoutVodMediaController == null) {
        break missingId;
      }

      id = R.id.layout_vod_media_controller_other;
      LinearLayout layoutVodMediaControllerOther = rootView.findViewById(id);
      if (layoutVodMediaControllerOther == null) {
        break missingId;
      }

      id = R.id.resources_tv;
      RegularTextView resourcesTv = rootView.findViewById(id);
      if (resourcesTv == null) {
        break missingId;
      }

      id = R.id.subtitles_tv;
      RegularTextView subtitlesTv = rootView.findViewById(id);
      if (subtitlesTv == null) {
        break missingId;
      }

      id = R.id.vod_media_play;
      ImageView vodMediaPlay = rootView.findViewById(id);
      if (vodMediaPlay == null) {
        break missingId;
      }

      id = R.id.vod_media_seekbar;
      SeekBar vodMediaSeekbar = rootView.findViewById(id);
      if (vodMediaSeekbar == null) {
        break missingId;
      }

      id = R.id.vod_media_time_current;
      RegularTextView vodMediaTimeCurrent = rootView.findViewById(id);
      if (vodMediaTimeCurrent == null) {
        break missingId;
      }

      id = R.id.vod_media_time_total;
      RegularTextView vodMediaTimeTotal = rootView.findViewById(id);
      if (vodMediaTimeTotal == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new MPlayerLayoutMediaControllerBottomBinding((LinearLayout) rootView, btnEpisode,
          btnResources, btnSubtitles, episodeTv, layoutVodMediaController,
          layoutVodMediaControllerOther, resourcesTv, subtitlesTv, vodMediaPlay, vodMediaSeekbar,
          vodMediaTimeCurrent, vodMediaTimeTotal);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // names the missing layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
