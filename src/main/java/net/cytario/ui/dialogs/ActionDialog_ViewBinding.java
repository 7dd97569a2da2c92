/*
 * Connects an ActionDialog to its inflated layout. The constructor looks up each view by id,
 * stores the ones the dialog keeps as fields, and routes button clicks to the dialog's handler
 * methods. Every clickable view is also held here so unbind can detach its listener. unbind works
 * once; a second call throws.
 */
package net.cytario.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cytario.R;

public class ActionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ActionDialog target;

  /**
   * This is kept only so unbind can remove the click listener; the dialog holds its own reference
   * to the download button.
   */
  private View downloadView;

  private View moveView;

  private View renameView;

  private View shareLinkView;

  private View deleteView;

  @UiThread
  public ActionDialog_ViewBinding(final ActionDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is missing from the layout or has the wrong type.
    // The quoted text names the field or method in that error.
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.dialog_item_icon, "field 'itemIcon'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.dialog_item_title, "field 'itemTitle'", TextView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.dialog_item_description, "field 'itemDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_download_button, "field 'downloadButton' and method 'onDownloadClick'");
    target.downloadButton = view;
    downloadView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs on the main
    // thread, so a quick double tap calls onDownloadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    // This uses plain findViewById, not a required lookup, so a layout without this button leaves
    // the field null instead of throwing.
    target.emptyButton = source.findViewById(R.id.dialog_empty_button);
    // The remaining buttons bind only a click handler and set no field on the dialog.
    view = Utils.findRequiredView(source, R.id.dialog_move_button, "method 'onMoveClick'");
    moveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rename_button, "method 'onRenameClick'");
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRenameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_link_button, "method 'onShareLinkClick'");
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_delete_button, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionDialog target = this.target;
    // target is cleared before anything else, so a second unbind hits this check instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIcon = null;
    target.itemTitle = null;
    target.itemDescription = null;
    target.downloadButton = null;
    target.emptyButton = null;

    // Removing each listener drops the anonymous listener's reference to the dialog, so the views
    // no longer reach it.
    downloadView.setOnClickListener(null);
    downloadView = null;
    moveView.setOnClickListener(null);
    moveView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
