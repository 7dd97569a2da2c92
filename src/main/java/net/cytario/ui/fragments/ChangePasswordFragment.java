/*
 * Shows a form with the old password and the new password entered twice, and lets an injected
 * presenter judge and apply the change. onCreateView fills the presenter and attaches this
 * fragment and its view to it; onDestroyView detaches it. changePasswordRequest checks the fields
 * in a fixed order and stops at the first failure.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.presenters.ChangePasswordPresenter;

/**
 * Fragment with change password form.
 */
public class ChangePasswordFragment extends Fragment implements ChangePasswordPresenter.MvpView {

    /**
     * Log tag.
     */
    public static final String TAG = ChangePasswordFragment.class.getSimpleName();

    /**
     * Change password view presenter.
     */
    @Inject
    ChangePasswordPresenter presenter;

    /**
     * Old password EditText.
     */
    @BindView(R.id.change_password_old_password)
    EditText oldPassword;

    /**
     * New password EditText.
     */
    @BindView(R.id.change_password_password)
    EditText password;

    /**
     * New password again EditText.
     */
    @BindView(R.id.change_password_password_again)
    EditText passwordAgain;

    /**
     * Old password wrong message.
     */
    @BindString(R.string.change_password_old_password_wrong)
    String oldPasswordWrong;

    /**
     * New passwords mismatch message.
     */
    @BindString(R.string.change_password_password_mismatch)
    String newPasswordsMismatch;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Must run before onAttachView below, which would otherwise be called on a null presenter.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    /**
     * Action with change password button click.
     */
    @Override
    public void changePasswordRequest() {
        // Checks run in order. A wrong old password puts the error on that field and skips the
        // match check. For example, a wrong old password together with mismatched new ones shows
        // only the old-password error.
        if (!presenter.isOldPasswordCorrect(oldPassword.getText().toString())) {
            oldPassword.setError(oldPasswordWrong);
        } else if (!presenter.arePasswordsMatching(password.getText().toString(),
                passwordAgain.getText().toString())) {
            password.setError(newPasswordsMismatch);
        } else {
            // Reached only when both checks pass. It sends the confirmation field's text.
            presenter.changePassword(passwordAgain.getText().toString());
        }
    }

    /**
     * Pairs with onAttachView in onCreateView, so every created view is detached once it is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }
}
