/*
 * Binds LoginFragment's fields, colors and listeners from an inflated view. The email and password
 * fields are both data fields and focus sources, so each is looked up once, cast into the field
 * and kept for unbind. The enter and forgot-password buttons get debounced click listeners. unbind
 * nulls the fragment's view fields and removes every listener that was set here.
 */
package net.cytario.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cytario.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View emailFocusView;

  private View passwordFocusView;

  private View enterView;

  private View forgotPasswordView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and castView then throws if the view is not an
    // EditText. The quoted description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.login_email, "field 'emailField' and method 'onEditTextsFocused'");
    target.emailField = Utils.castView(view, R.id.login_email, "field 'emailField'", EditText.class);
    emailFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The hasFocus argument p1 is ignored, so the handler runs both when focus is gained and
        // when it is lost.
        target.onEditTextsFocused();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password, "field 'passwordField' and method 'onEditTextsFocused'");
    target.passwordField = Utils.castView(view, R.id.login_password, "field 'passwordField'", EditText.class);
    passwordFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextsFocused();
      }
    });
    // Any view type is accepted for the container, since it is only shown and hidden.
    view = Utils.findRequiredView(source, R.id.login_error, "field 'errorContainer'");
    target.errorContainer = view;
    view = Utils.findRequiredView(source, R.id.login_error_value, "field 'error'");
    target.error = Utils.castView(view, R.id.login_error_value, "field 'error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_enter, "method 'onEnterClick'");
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgot_password, "method 'onForgotPasswordClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    Context context = source.getContext();
    // Colors are resolved once through ContextCompat for the source view's context and stored as
    // plain ints, so unbind leaves them alone.
    target.errorColor = ContextCompat.getColor(context, R.color.login_error_color);
    target.normalColor = ContextCompat.getColor(context, R.color.color_accent);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes any second unbind fail at the check above.
    this.target = null;

    target.emailField = null;
    target.passwordField = null;
    target.errorContainer = null;
    target.error = null;

    // Removing the listeners keeps the views from calling into a fragment whose view fields are
    // now null.
    emailFocusView.setOnFocusChangeListener(null);
    emailFocusView = null;
    passwordFocusView.setOnFocusChangeListener(null);
    passwordFocusView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
