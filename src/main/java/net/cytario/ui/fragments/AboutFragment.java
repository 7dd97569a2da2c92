/*
 * Shows a static about screen: the fragment only inflates its layout and keeps no state or
 * presenter.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.cytario.R;

/**
 * Fragment for information about application.
 */
public class AboutFragment extends Fragment {

    /**
     * Log tag.
     */
    public static final String TAG = AboutFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

}
