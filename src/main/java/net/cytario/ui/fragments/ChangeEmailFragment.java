/*
 * Shows a form for a new account email and leaves validation and the change itself to an injected
 * presenter. onCreateView inflates the layout, fills the presenter, then attaches this fragment
 * and its view to it; onDestroyView detaches it again. changeEmailRequest, part of the MvpView
 * contract, reads the field and asks for a change only when the presenter accepts the text.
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
import net.cytario.ui.presenters.ChangeEmailPresenter;

/**
 * Fragment with form to change account email.
 */
public class ChangeEmailFragment extends Fragment implements ChangeEmailPresenter.MvpView {

    /**
     * Log tag.
     */
    public static final String TAG = ChangeEmailFragment.class.getSimpleName();

    /**
     * Change email view presenter.
     */
    @Inject
    ChangeEmailPresenter presenter;

    /**
     * New Email EditText.
     */
    @BindView(R.id.change_email_new_email)
    EditText newEmail;

    /**
     * Email incorrect message.
     */
    @BindString(R.string.change_email_email_incorrect)
    String emailIncorrect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_email, container, false);
        // Injection has to come before the next line, since presenter stays null until the
        // component fills it.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    /**
     * Action with change email button click.
     */
    @Override
    public void changeEmailRequest() {
        // An email the presenter rejects puts the error on the field and sends nothing; only
        // accepted text is passed on.
        if (!presenter.isEmailCorrect(newEmail.getText().toString())) {
            newEmail.setError(emailIncorrect);
        } else {
            presenter.changeEmail(newEmail.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }
}
