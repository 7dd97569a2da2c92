/*
 * Collects an email and a password typed twice, then hands them to the injected presenter to
 * create an account. onCreateView inflates the view, injects the presenter and attaches it. The
 * create-account click reads the three fields. onDestroyView detaches the presenter again.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.presenters.RegistrationPresenter;

public class RegistrationFragment extends Fragment implements RegistrationPresenter.MvpView {

    @BindView(R.id.registration_email) EditText emailField;
    @BindView(R.id.registration_password) EditText passwordField;
    @BindView(R.id.registration_password_again) EditText passwordAgainField;

    @Inject RegistrationPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        // Injection must come before the next line; until then presenter is null.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @OnClick(R.id.registration_create_account)
    void onCreateAccountClick() {
        // Each value is trimmed, so leading or trailing spaces never reach the presenter: " pass1
        // " arrives as "pass1".
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        String passwordAgain = passwordAgainField.getText().toString().trim();
        presenter.createAccount(email, password, passwordAgain);
    }
}
