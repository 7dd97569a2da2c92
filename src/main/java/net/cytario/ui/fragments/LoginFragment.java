/*
 * Collects an email and a password, hands them to an injected presenter, and shows the presenter's
 * responses: an inline error, a browser page, or the files screen. The presenter is attached with
 * this fragment and its view in onCreateView and detached in onDestroyView. Errors are shown by
 * coloring both fields and revealing an error container; a focus change on either field resets
 * that state.
 */
package net.cytario.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.presenters.LoginPresenter;

/**
 * Login form.
 */
public class LoginFragment extends Fragment implements LoginPresenter.MvpView {

    /**
     * Login view presenter.
     */
    @Inject
    LoginPresenter presenter;

    /**
     * Email.
     */
    @BindView(R.id.login_email)
    EditText emailField;

    /**
     * Password.
     */
    @BindView(R.id.login_password)
    EditText passwordField;

    /**
     * Error container.
     */
    @BindView(R.id.login_error)
    View errorContainer;

    /**
     * Error message.
     */
    @BindView(R.id.login_error_value)
    TextView error;

    /**
     * Error highlight color.
     */
    @BindColor(R.color.login_error_color)
    int errorColor;

    /**
     * Normal accent color.
     */
    @BindColor(R.color.color_accent)
    int normalColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    /**
     * Enter button click.
     */
    @OnClick(R.id.login_enter)
    void onEnterClick() {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        presenter.login(email, password);
    }

    /**
     * Forgot password link click.
     */
    @OnClick(R.id.login_forgot_password)
    void onForgotPasswordClick() {
        presenter.forgotPassword();
    }

    /**
     * Email or password EditTexts focus change.
     */
    @OnFocusChange({R.id.login_email, R.id.login_password})
    void onEditTextsFocused() {
        // Runs on every focus change of either field, gaining or losing, so moving between fields
        // hides the error until the next one arrives.
        errorContainer.setVisibility(View.INVISIBLE);
        emailField.setHighlightColor(normalColor);
        passwordField.setHighlightColor(normalColor);
    }

    @Override
    public void startBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void showServerErrorDialog(String errorDetails) {
        error.setText(errorDetails);
        // Despite the method name, no dialog opens. The message goes into the inline error view,
        // and both fields take the error highlight color.
        emailField.setHighlightColor(errorColor);
        passwordField.setHighlightColor(errorColor);
        errorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void startFilesActivity() {
        Intent intent = new Intent(getContext(), FilesActivity.class);
        // NEW_TASK together with CLEAR_TASK replaces the current task, login screen included, so
        // back from the files screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
