/*
 * Shows the device's videos in a grid, but only on JELLY_BEAN_MR2 and later; older versions get a
 * different layout with no grid. VideoLoadTask fills cursor and adapter, and
 * VideoItemClickListener reads the tapped row from that cursor.
 */
package com.obtalia.horizon;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.thumbnail.VideoCursorAdapter;

public class VideoBrowserFragment extends Fragment {
    Cursor cursor;

    VideoCursorAdapter adapter;

    GridView gridView;


    public static VideoBrowserFragment newInstance(int sectionNumber) {
        VideoBrowserFragment frag = new VideoBrowserFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView;

        // gridView is set only in this branch, which is why onStart checks the same version before
        // loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rootView =
                    (ViewGroup) inflater.inflate(R.layout.fragment_browser_video, container, false);
            gridView = (GridView) rootView.findViewById(R.id.VideoBrowserlistView);
            gridView.setOnItemClickListener(new VideoItemClickListener(this));
        } else {

            rootView =
                    (ViewGroup) inflater.inflate(R.layout.fragment_browser_video_notpossible, container, false);
        }

        return rootView;
    }


    @Override
    public void onStart() {


        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Unlike the image page, this reloads on every start. Each load closes the cursor it
            // replaces once the grid has the new one.
            loadVideos();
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

    private void loadVideos() {
        new VideoLoadTask(this, this).execute();
    }



}
