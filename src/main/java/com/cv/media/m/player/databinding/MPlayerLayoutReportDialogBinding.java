/*
 * Binds the m_player_layout_report_dialog layout, whose RelativeLayout root must contain twelve
 * required children: two buttons, an image view, a progress container and bar, a ReportViewPager,
 * two linear containers, a MediumTextView and three RegularTextViews. inflate builds the view tree
 * and always routes it through bind. bind verifies every ID before the private constructor stores
 * the references, so a binding object always has all fields set. Lookups happen once, at bind
 * time; later access is plain field reads with no further searching.
 */
package com.cv.media.m.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cv.media.aar.R;
import com.cv.media.c.ui.textview.MediumTextView;
import com.cv.media.c.ui.textview.RegularTextView;
import com.cv.media.m.player.reportlog.ReportViewPager;

public final class MPlayerLayoutReportDialogBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; a layout whose top element
   * is another type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReportCancel;

  @NonNull
  public final Button btnReportSubmit;

  @NonNull
  public final ImageView ivReportResult;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ReportViewPager reportContainer;

  @NonNull
  public final LinearLayout reportIssue;

  @NonNull
  public final LinearLayout reportOperation;

  @NonNull
  public final MediumTextView reportTitle;

  @NonNull
  public final RegularTextView tabPlayingIssue;

  @NonNull
  public final RegularTextView tabSubtitleIssue;

  @NonNull
  public final RegularTextView tvExplain;

  /**
   * Only bind calls this, after confirming each view exists, so the constructor does no checking
   * of its own.
   */
  private MPlayerLayoutReportDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnReportCancel, @NonNull Button btnReportSubmit,
      @NonNull ImageView ivReportResult, @NonNull LinearLayout layoutProgress,
      @NonNull ProgressBar progressBar, @NonNull ReportViewPager reportContainer,
      @NonNull LinearLayout reportIssue, @NonNull LinearLayout reportOperation,
      @NonNull MediumTextView reportTitle, @NonNull RegularTextView tabPlayingIssue,
      @NonNull RegularTextView tabSubtitleIssue, @NonNull RegularTextView tvExplain) {
    this.rootView = rootView;
    this.btnReportCancel = btnReportCancel;
    this.btnReportSubmit = btnReportSubmit;
    this.ivReportResult = ivReportResult;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.reportContainer = reportContainer;
    this.reportIssue = reportIssue;
    this.reportOperation = reportOperation;
    this.reportTitle = reportTitle;
    this.tabPlayingIssue = tabPlayingIssue;
    this.tabSubtitleIssue = tabSubtitleIssue;
    this.tvExplain = tvExplain;
  }

  /**
   * Gives callers the root as a RelativeLayout, which is the view to place into a dialog or
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; the returned root has no parent-derived
   * layout params.
   */
  @NonNull
  public static MPlayerLayoutReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at the addView call.
   */
  @NonNull
  public static MPlayerLayoutReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attaching is requested, so LayoutInflater only
    // uses parent to size layout params, and the single addView below is the one place the tree is
    // joined.
    View root = inflater.inflate(R.layout.m_player_layout_report_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for all twelve IDs, stopping at the first absent one.
   */
  @NonNull
  public static MPlayerLayoutReportDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking this label skips the return and falls through to the exception, so no partly filled
    // binding can ever be built.
    missingId: {
      // Each assignment to id happens before its lookup, which keeps id equal to the failing ID
      // when a break occurs.
      id = R.id.btn_report_cancel;
      Button btnReportCancel = rootView.findViewById(id);
      if (btnReportCancel == null) {
        break missingId;
      }

      id = R.id.btn_report_submit;
      Button btnReportSubmit = rootView.findViewById(id);
      if (btnReportSubmit == null) {
        break missingId;
      }

      id = R.id.iv_report_result;
      ImageView ivReportResult = rootView.findViewById(id);
      if (ivReportResult == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // A custom ReportViewPager is found here; if the layout declares this ID with an
      // incompatible view class, the assignment fails with ClassCastException rather than the
      // missing-view path.
      id = R.id.report_container;
      ReportViewPager reportContainer = rootView.findViewById(id);
      if (reportContainer == null) {
        break missingId;
      }

      id = R.id.report_issue;
      LinearLayout reportIssue = rootView.findViewById(id);
      if (reportIssue == null) {
        break missingId;
      }

      id = R.id.report_operation;
      LinearLayout reportOperation = rootView.findViewById(id);
      if (reportOperation == null) {
        break missingId;
      }

      id = R.id.report_title;
      MediumTextView reportTitle = rootView.findViewById(id);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.tab_playing_issue;
      RegularTextView tabPlayingIssue = rootView.findViewById(id);
      if (tabPlayingIssue == null) {
        break missingId;
      }

      id = R.id.tab_subtitle_issue;
      RegularTextView tabSubtitleIssue = rootView.findViewById(id);
      if (tabSubtitleIssue == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      RegularTextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      // All twelve references are non-null at this point, matching the NonNull contract of every
      // field.
      return new MPlayerLayoutReportDialogBinding((RelativeLayout) rootView, btnReportCancel,
          btnReportSubmit, ivReportResult, layoutProgress, progressBar, reportContainer,
          reportIssue, reportOperation, reportTitle, tabPlayingIssue, tabSubtitleIssue, tvExplain);
    }
    // getResourceName gives a readable identifier for the missing ID; the exception is thrown
    // instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
