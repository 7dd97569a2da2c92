/*
 * Offers three ways in: login with an account, login with Google, or registration. The login and
 * registration clicks start their activities directly, while Google login is left to the injected
 * presenter. The MvpView methods startFilesActivity and showErrorDialog let the presenter move on
 * to the files screen or show an error. The presenter is attached in onCreateView and detached in
 * onDestroyView, and activity results reaching this fragment are forwarded to it.
 */
package net.cytario.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.LoginActivity;
import net.cytario.ui.activities.RegistrationActivity;
import net.cytario.ui.dialogs.ServerErrorDialog;
import net.cytario.ui.presenters.InitialProfilePresenter;

/**
 * Initial fragment asks user how to log in/register.
 */
public class InitialProfileFragment extends Fragment implements InitialProfilePresenter.MvpView {

    /**
     * Initial profile view presenter.
     */
    @Inject
    InitialProfilePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_initial_profile, container, false);
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on after super, without filtering by requestCode.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Log in with Cytario account action.
     */
    @OnClick(R.id.initial_profile_login)
    void onLoginClick() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * Log in with Google account action.
     */
    @OnClick(R.id.initial_profile_login_with_google)
    void onLoginWithGoogleClick() {
        // The fragment itself is passed, not only its context.
        presenter.loginWithGoogle(this);
    }

    /**
     * Registration link action.
     */
    @OnClick(R.id.initial_profile_registration)
    void onRegistrationClick() {
        startActivity(new Intent(getContext(), RegistrationActivity.class));
    }

    @Override
    public void startFilesActivity() {
        startActivity(new Intent(getContext(), FilesActivity.class));
        // Finishes the hosting activity so that back does not return to this screen. No task flags
        // are set, so any activities below it stay.
        getActivity().finish();
    }

    @Override
    public void showErrorDialog(String errorDetail) {
        // Shown through the activity's fragment manager under ServerErrorDialog.TAG, with the
        // given detail text.
        ServerErrorDialog.newInstance(errorDetail).show(getActivity().getSupportFragmentManager(), ServerErrorDialog.TAG);
    }
}
