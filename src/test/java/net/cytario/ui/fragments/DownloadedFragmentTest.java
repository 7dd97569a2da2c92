/*
 * Tests the Downloaded screen of FilesActivity over the download folder. When the folder is empty
 * the screen shows its empty view. Once a folder and a file are written, the screen lists only the
 * file, and tapping it starts an ACTION_VIEW intent with a content URI. The screen is opened again
 * from the drawer after writing, so that it reads the folder afresh.
 */
package net.cytario.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import net.cytario.R;
import net.cytario.ServerTest;
import net.cytario.services.AbstractDownloadService;
import net.cytario.services.DownloadServiceTest;
import net.cytario.ui.activities.FilesActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The Downloaded screen [1] of the files screen, over the download folder.
 */
public class DownloadedFragmentTest extends ServerTest {

    @Before
    public void setUp() {
        // The storage setup from DownloadServiceTest runs before each test.
        DownloadServiceTest.hostStorage();
    }

    @Test
    public void listsDownloadFolderAndOpensAFile() throws Exception {
        signIn();
        FilesActivity activity = Robolectric.buildActivity(FilesActivity.class).setup().get();
        RecyclerView list = open(activity);
        // With no files the empty view is shown, and the list is INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_empty).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + AbstractDownloadService.DOWNLOAD_FOLDER);
        // Both a subfolder "old" and the file notes.txt are created, but exactly one row is
        // expected, so folders are left out of this list.
        new File(folder, "old").mkdirs();
        Files.write(new File(folder, "notes.txt").toPath(), "Buy milk.".getBytes());
        // Opening the screen again makes it list the folder as it now stands.
        RecyclerView filled = open(activity);
        waitFor(() -> filled.getChildCount() == 1);
        View item = filled.getChildAt(0);
        assertEquals("notes.txt", ((TextView) item.findViewById(R.id.my_files_item_title)).getText().toString());

        item.findViewById(R.id.my_files_item_main_area).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data is a content URI under the provider's downloads path, not a file path, so the
        // viewing app can read it through the provider.
        assertEquals("content://net.cytario.fileprovider/downloads/" + Environment.DIRECTORY_DOWNLOADS + AbstractDownloadService.DOWNLOAD_FOLDER + "/notes.txt",
                view.getDataString());
    }

    /**
     * Opens the screen from the navigation drawer and returns its list.
     */
    private static RecyclerView open(FilesActivity activity) {
        ((ListView) activity.findViewById(R.id.files_navigation)).performItemClick(null, 1, 1);
        // The test waits for both the fragment and its list, because the fragment can be in place
        // before its view has been built.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.files_container) instanceof DownloadedFragment
                && activity.findViewById(R.id.downloaded_list) != null);
        return activity.findViewById(R.id.downloaded_list);
    }
}
