/*
 * ButterKnife binding for MyFilesFragment: the constructor finds the list, empty view, progress
 * view, reload button and copy/move panel under the source view and wires the reload, copy and
 * move buttons to the fragment's click methods. unbind clears the fields and detaches those three
 * listeners.
 */
package net.cytario.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cytario.R;

/**
 * Binds MyFilesFragment's views and its reload, copy and move buttons.
 */
public class MyFilesFragment_ViewBinding implements Unbinder {
  private MyFilesFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; copy and move have no
   * matching field on the fragment.
   */
  private View reloadView;

  private View copyView;

  private View moveView;

  @UiThread
  public MyFilesFragment_ViewBinding(final MyFilesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_files_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.my_files_empty_view, "field 'emptyView'");
    target.progressView = Utils.findRequiredView(source, R.id.my_files_progress, "field 'progressView'");
    // The reload button is both a bound field and a click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.my_files_reload_button, "field 'reloadButton' and method 'onReloadClick'");
    target.reloadButton = view;
    reloadView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a double tap calls onReloadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClick();
      }
    });
    target.copyMovePanel = Utils.findRequiredView(source, R.id.my_files_copy_move_panel, "field 'copyMovePanel'");
    // Only a click method is bound for this button, so it gets no fragment field.
    view = Utils.findRequiredView(source, R.id.my_files_copy_button, "method 'onCopyClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_files_move_button, "method 'onMoveClick'");
    moveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFilesFragment target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.progressView = null;
    target.reloadButton = null;
    target.copyMovePanel = null;

    // Removing the listeners stops the views from keeping references to the fragment after
    // unbinding.
    reloadView.setOnClickListener(null);
    reloadView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    moveView.setOnClickListener(null);
    moveView = null;
  }
}
