/*
 * Wires SortingByDialog to its layout. For each of the four rows it finds the row view, the arrow
 * ImageView and the label TextView by id, assigns them to the dialog's fields, and routes the
 * row's clicks to the matching handler. The row views are also kept in this binder's own fields,
 * so unbind can detach their listeners after the dialog's fields have been nulled.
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

public class SortingByDialog_ViewBinding implements Unbinder {
  private SortingByDialog target;

  /**
   * Held apart from target's fields because unbind nulls those before it removes the listeners.
   */
  private View nameButtonView;

  private View createdDateButtonView;

  private View sizeButtonView;

  private View downloadsButtonView;

  @UiThread
  public SortingByDialog_ViewBinding(SortingByDialog target, View source) {
    this.target = target;

    // The description string names the field and handler, for the error raised when a required
    // view is missing from source.
    View view;
    view = Utils.findRequiredView(source, R.id.sorting_by_name, "field 'nameButton' and method 'onNameClick'");
    target.nameButton = view;
    nameButtonView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a rapid double tap
    // does not flip the sort direction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter rather than this.target, which is why
        // unbind removes the listener instead of relying on the nulled field.
        target.onNameClick();
      }
    });
    target.nameArrow = Utils.findRequiredViewAsType(source, R.id.sorting_by_name_arrow, "field 'nameArrow'", ImageView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.sorting_by_name_text, "field 'nameLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sorting_by_created_date, "field 'createdDateButton' and method 'onCreatedDateClick'");
    target.createdDateButton = view;
    createdDateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatedDateClick();
      }
    });
    target.createdDateArrow = Utils.findRequiredViewAsType(source, R.id.sorting_by_created_date_arrow, "field 'createdDateArrow'", ImageView.class);
    target.createdDateLabel = Utils.findRequiredViewAsType(source, R.id.sorting_by_created_date_text, "field 'createdDateLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sorting_by_size, "field 'sizeButton' and method 'onSizeClick'");
    target.sizeButton = view;
    sizeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeClick();
      }
    });
    target.sizeArrow = Utils.findRequiredViewAsType(source, R.id.sorting_by_size_arrow, "field 'sizeArrow'", ImageView.class);
    target.sizeLabel = Utils.findRequiredViewAsType(source, R.id.sorting_by_size_text, "field 'sizeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sorting_by_downloads, "field 'downloadsButton' and method 'onDownloadsClick'");
    target.downloadsButton = view;
    downloadsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadsClick();
      }
    });
    target.downloadsArrow = Utils.findRequiredViewAsType(source, R.id.sorting_by_downloads_arrow, "field 'downloadsArrow'", ImageView.class);
    target.downloadsLabel = Utils.findRequiredViewAsType(source, R.id.sorting_by_downloads_text, "field 'downloadsLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingByDialog target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameButton = null;
    target.nameArrow = null;
    target.nameLabel = null;
    target.createdDateButton = null;
    target.createdDateArrow = null;
    target.createdDateLabel = null;
    target.sizeButton = null;
    target.sizeArrow = null;
    target.sizeLabel = null;
    target.downloadsButton = null;
    target.downloadsArrow = null;
    target.downloadsLabel = null;

    // Removing the listeners drops the references they hold to the dialog, so the views no longer
    // keep it reachable.
    nameButtonView.setOnClickListener(null);
    nameButtonView = null;
    createdDateButtonView.setOnClickListener(null);
    createdDateButtonView = null;
    sizeButtonView.setOnClickListener(null);
    sizeButtonView = null;
    downloadsButtonView.setOnClickListener(null);
    downloadsButtonView = null;
  }
}
