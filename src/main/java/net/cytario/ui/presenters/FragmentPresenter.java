package net.cytario.ui.presenters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.cytario.ui.interfaces.FilesListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter of a fragment: keeps the view and the hosting activity's FilesListener, binds the
 * fragment's views and drops the running subscriptions when the view goes.
 *
 * @param <V> the view type that should be attached to this presenter
 */
public class FragmentPresenter<V> implements Presenter<V> {

    protected final Context context;
    protected V mvpView;
    /**
     * The hosting activity when it implements FilesListener, else null (the sign-in screens).
     */
    protected FilesListener filesListener;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    public FragmentPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachView(V view) {
        mvpView = view;
    }

    /**
     * Keeps the view and binds the fragment's ButterKnife fields to rootView, so the fragment must
     * not bind itself.
     */
    public void onAttachView(V view, Fragment fragment, View rootView) {
        onAttachView(view);
        // This is read on every attach, so a recreated activity replaces the old listener.
        filesListener = fragment.getActivity() instanceof FilesListener ? (FilesListener) fragment.getActivity() : null;
        // The dialog is built on the activity and created anew on every attach.
        progressDialog = new ProgressDialog(fragment.getActivity());
        unbinder = ButterKnife.bind(fragment, rootView);
    }

    @Override
    public void onDetachView() {
        // This is cleared rather than unsubscribed, so the presenter can attach again.
        subscriptions.clear();
        // The dialog is dismissed before unbinding; a dialog still showing when its activity goes
        // leaks its window.
        progressDialog.dismiss();
        // This needs the three-argument onAttachView first; after the one-argument form,
        // progressDialog and unbinder are still null.
        unbinder.unbind();
    }

    /**
     * Nothing to keep here; presenters with state override this and onRestoreInstanceState.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Unsubscribes the given subscription and forgets it.
     */
    protected void removeSubscription(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    /**
     * Works on Schedulers.io() and delivers on the main thread; use with compose.
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        // Without observeOn, the callbacks would touch views off the main thread.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected void showProgress() {
        progressDialog.show();
    }

    protected void hideProgress() {
        progressDialog.dismiss();
    }

    protected void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
