/*
 * Shows the device's images in a grid. onStart starts an ImageLoadTask when the grid is empty, and
 * that task fills cursor and the grid's adapter. ImageItemClickListener reads the tapped row from
 * the same cursor.
 */
package com.obtalia.horizon;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ImageBrowserFragment extends Fragment {
    Cursor cursor;

    GridView gridView;


    /**
     * The section number goes into the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static ImageBrowserFragment newInstance(int sectionNumber) {
        ImageBrowserFragment frag = new ImageBrowserFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_browser_image, container, false);
        gridView = (GridView) rootView.findViewById(R.id.ImageBrowserlistView);
        gridView.setOnItemClickListener(new ImageItemClickListener(this));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when the grid has no items, so returning to a filled grid does not query
        // again.
        if (gridView.getCount() < 1) {
            loadImages();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor of the last load, which the grid read until now.
        if (cursor != null) {
            cursor.close();
        }
    }

    private void loadImages() {
        new ImageLoadTask(this, this).execute();
    }

    ViewGroup rootView;
}
