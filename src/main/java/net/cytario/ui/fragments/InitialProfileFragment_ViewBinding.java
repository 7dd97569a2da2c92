/*
 * Wires the three buttons of InitialProfileFragment to its click handlers and keeps each button so
 * that unbind can remove the listener again. No fragment fields are assigned here; only listeners
 * are set.
 */
package net.cytario.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cytario.R;

public class InitialProfileFragment_ViewBinding implements Unbinder {
  private InitialProfileFragment target;

  /**
   * Held only so that unbind can detach the listener; the fragment has no field for these buttons.
   */
  private View loginView;

  private View loginWithGoogleView;

  private View registrationView;

  public InitialProfileFragment_ViewBinding(final InitialProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.initial_profile_login, "method 'onLoginClick'");
    loginView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.initial_profile_login_with_google, "method 'onLoginWithGoogleClick'");
    loginWithGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWithGoogleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.initial_profile_registration, "method 'onRegistrationClick'");
    registrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw. The listeners are then removed so the
    // views stop calling into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginView.setOnClickListener(null);
    loginView = null;
    loginWithGoogleView.setOnClickListener(null);
    loginWithGoogleView = null;
    registrationView.setOnClickListener(null);
    registrationView = null;
  }
}
