/*
 * Lets the user pick a sort column (name, created date, size or download count) and a direction,
 * and broadcasts the choice with MyFilesPresenter.ACTION_FOLDER_SORTING_UPDATE when OK is pressed.
 * onCreateDialog copies the starting column and direction from the arguments into two mutable
 * fields. Each row tap changes those fields through changeSortDirection, and reloadSortType
 * repaints all four rows from them. Closing the dialog without OK sends nothing.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import net.cytario.R;
import net.cytario.ui.presenters.MyFilesPresenter;

public class SortingByDialog extends BaseDialog {
    public static final String TAG = SortingByDialog.class.getSimpleName();

    /**
     * These strings are used both as argument keys and as broadcast extras, so receivers read the
     * result under them.
     */
    private static final String ARG_SORT_DIRECTION = "net.cytario.ui.dialogs.ARG_SORT_DIRECTION";
    private static final String ARG_SORT_COLUMN = "net.cytario.ui.dialogs.ARG_SORT_COLUMN";

    @BindView(R.id.sorting_by_name)
    View nameButton;
    @BindView(R.id.sorting_by_name_arrow)
    ImageView nameArrow;
    @BindView(R.id.sorting_by_name_text)
    TextView nameLabel;
    @BindView(R.id.sorting_by_created_date)
    View createdDateButton;
    @BindView(R.id.sorting_by_created_date_arrow)
    ImageView createdDateArrow;
    @BindView(R.id.sorting_by_created_date_text)
    TextView createdDateLabel;
    @BindView(R.id.sorting_by_size)
    View sizeButton;
    @BindView(R.id.sorting_by_size_arrow)
    ImageView sizeArrow;
    @BindView(R.id.sorting_by_size_text)
    TextView sizeLabel;
    @BindView(R.id.sorting_by_downloads)
    View downloadsButton;
    @BindView(R.id.sorting_by_downloads_arrow)
    ImageView downloadsArrow;
    @BindView(R.id.sorting_by_downloads_text)
    TextView downloadsLabel;

    /**
     * Working copy of the selection. A row tap sets the column to "name", "created", "size" or
     * "nb_downloads", and the direction is then "ASC" or "DESC".
     */
    private String sortDirection, sortColumn;

    public static DialogFragment newInstance(String sortDirection, String sortColumn) {
        Bundle args = new Bundle();
        args.putString(ARG_SORT_DIRECTION, sortDirection);
        args.putString(ARG_SORT_COLUMN, sortColumn);
        DialogFragment fragment = new SortingByDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        // Copied once per dialog creation. onStart, which can run again later, only repaints from
        // these fields, so the user's changes are kept.
        sortDirection = getArguments().getString(ARG_SORT_DIRECTION);
        sortColumn = getArguments().getString(ARG_SORT_COLUMN);

        return new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_sorting_by)
                .setPositiveButton(R.string.sorting_by_ok, (dialogInterface, i) -> {
                    // The lambda reads the fields when OK is clicked, so it sends the latest
                    // selection rather than the initial arguments.
                    Intent intent = new Intent(MyFilesPresenter.ACTION_FOLDER_SORTING_UPDATE);
                    intent.putExtra(ARG_SORT_DIRECTION, sortDirection);
                    intent.putExtra(ARG_SORT_COLUMN, sortColumn);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }).create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fixes the window width to the sorting_by_dialog_width dimension and lets the height wrap
        // the content.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sorting_by_dialog_width);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);

        reloadSortType();
    }

    /**
     * Each row handler passes its column key, and that same string is what the broadcast carries
     * as the sort column.
     */
    @OnClick(R.id.sorting_by_name)
    void onNameClick() {
        changeSortDirection("name");
    }

    @OnClick(R.id.sorting_by_created_date)
    void onCreatedDateClick() {
        changeSortDirection("created");
    }

    @OnClick(R.id.sorting_by_size)
    void onSizeClick() {
        changeSortDirection("size");
    }

    @OnClick(R.id.sorting_by_downloads)
    void onDownloadsClick() {
        changeSortDirection("nb_downloads");
    }

    /**
     * Tapping a different column selects it and resets the direction to "ASC"; tapping the current
     * column flips the direction. Example: from "name"/"ASC", tapping name gives "name"/"DESC",
     * and tapping size next gives "size"/"ASC". Any direction other than "ASC" flips to "ASC".
     * sortColumn must be non-null here.
     */
    private void changeSortDirection(String newSortColumn) {
        if (!sortColumn.equals(newSortColumn)) {
            sortColumn = newSortColumn;
            sortDirection = "ASC";
        } else {
            sortDirection = sortDirection.equals("ASC") ? "DESC" : "ASC";
        }
        reloadSortType();
    }

    /**
     * Resets all four rows to the unselected look first, then highlights only the row matching
     * sortColumn, so a previously selected row does not stay highlighted. An unknown column leaves
     * every row plain.
     */
    private void reloadSortType() {
        nameButton.setBackgroundColor(Color.TRANSPARENT);
        nameArrow.setVisibility(View.INVISIBLE);
        nameLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_color));
        createdDateButton.setBackgroundColor(Color.TRANSPARENT);
        createdDateArrow.setVisibility(View.INVISIBLE);
        createdDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_color));
        sizeButton.setBackgroundColor(Color.TRANSPARENT);
        sizeArrow.setVisibility(View.INVISIBLE);
        sizeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_color));
        downloadsButton.setBackgroundColor(Color.TRANSPARENT);
        downloadsArrow.setVisibility(View.INVISIBLE);
        downloadsLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_color));

        switch (sortColumn) {
            case "name":
                nameButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_selected_color));
                setSortDirection(nameArrow);
                nameLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_selected_color));
                break;
            case "created":
                createdDateButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_selected_color));
                setSortDirection(createdDateArrow);
                createdDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_selected_color));
                break;
            case "size":
                sizeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_selected_color));
                setSortDirection(sizeArrow);
                sizeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_selected_color));
                break;
            case "nb_downloads":
                downloadsButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_selected_color));
                setSortDirection(downloadsArrow);
                downloadsLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_selected_color));
                break;
            default:
                break;

        }
    }

    /**
     * Any value other than "ASC" shows the descending arrow. The arrow is made visible here
     * because the reset in reloadSortType hides it.
     */
    private void setSortDirection(ImageView arrow) {
        if (sortDirection.equals("ASC"))
            arrow.setImageResource(R.drawable.sorting_asc);
        else
            arrow.setImageResource(R.drawable.sorting_desc);
        arrow.setVisibility(View.VISIBLE);
    }
}
