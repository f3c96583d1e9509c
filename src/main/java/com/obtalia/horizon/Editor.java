/*
 * Shows a thumbnail of one image or video chosen in the browser, lets the user turn it in
 * 90-degree steps, and starts a save. Intent extras pick the media kind and the source. The rotate
 * listeners update the bitmap, the preview and, through rotate, the rotation counter. The save
 * menu item opens a dialog whose callback sets fileName, shows the progress dialog and runs
 * SaveImageTask. That task reads sourcePath, rotation, originalRotation and fileName, writes
 * savedPath and then calls showFinishedDialog.
 */
package com.obtalia.horizon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Editor extends android.support.v7.app.ActionBarActivity {

    /**
     * The bitmap currently shown. The rotate listeners replace it with a turned copy on each tap,
     * so turns accumulate.
     */
    Bitmap bitmap;
    ImageView preview;
    LinearLayout leftButton;
    LinearLayout rightButton;
    TextView rotationValue;
    String sourcePath;
    String savedPath;
    /**
     * Rotation the user has added, in degrees; with steps of plus or minus 90 it stays one of 0,
     * 90, 180 or 270.
     */
    int rotation = 0;
    /**
     * Rotation read from the video's metadata, which SaveImageTask adds to rotation for videos; it
     * stays 0 for images.
     */
    int originalRotation = 0;
    /**
     * 1 for an image, 2 for a video, taken from the TYPE extra.
     */
    int mediaType;
    com.dialog.CustomDialog progressDialog;
    EditText nameInput;
    CheckBox winCheckBox;
    CheckBox useDateCheckBox;
    public String fileName;


    /**
     * Adds degrees to the running total, folds the result back into 0..270, then shows the total.
     * For example, 270 + 90 = 360 becomes 0, and 0 - 90 = -90 becomes 270.
     */
    public void rotate(int degrees) {
        rotation += degrees;

        if (rotation == 360 || rotation == -360) {
            rotation = 0;
        } else if (rotation == -90) {
            rotation = 270;
        } else if (rotation == -180) {
            rotation = 180;
        }

        rotationValue.setText(rotation + "°");
    }

    /**
     * Each call builds a new dialog and repoints nameInput and useDateCheckBox at its views, so
     * SaveDialogCallback and SaveCheckChangeListener act on the dialog shown last.
     */
    public void showSaveDialog() {
        com.dialog.CustomDialog saveDialog = new com.dialog.DialogBuilder(this)
                .titleRes(R.string.save)
                .titleColor(Color.parseColor("#00A995"))
                .customViewResLegacy(R.layout.dialog_save)
                .positiveTextRes(R.string.valideSave)
                .negativeTextRes(R.string.cancelSave)
                .setCallback(new SaveDialogCallback(this))
                .build();

        nameInput = (EditText) saveDialog.getCustomView().findViewById(R.id.editText);
        useDateCheckBox = (CheckBox) saveDialog.getCustomView().findViewById(R.id.checkBox1);
        useDateCheckBox.setOnCheckedChangeListener(new SaveCheckChangeListener(this));
        saveDialog.show();

    }

    public void showFinishedDialog() {
        com.dialog.CustomDialog winDialog = new com.dialog.DialogBuilder(this)
                .titleRes(R.string.finished)
                .cancelable(false)
                .titleColor(Color.parseColor("#00A995"))
                .customViewResLegacy(R.layout.dialog_win)
                .positiveTextRes(R.string.ok)
                .setCallback(new SaveFinishedCallback(this))
                .build();

        winDialog.show();
        // Looked up after show, from the custom view of the dialog just built.
        winCheckBox = (CheckBox) winDialog.getCustomView().findViewById(R.id.checkBox);
    }

    public void showProgressDialog() {
        // Not cancelable, so it stays up until SaveImageTask dismisses it when saving ends.
        progressDialog = new com.dialog.DialogBuilder(this)
                .titleRes(R.string.progressTitle)
                .titleColor(Color.parseColor("#00A995"))
                .cancelable(false)
                .customViewResLegacy(R.layout.dialog_saving)
                .build();

        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left);
        setContentView(R.layout.activity_editor);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        preview = (ImageView) findViewById(R.id.Preview);

        rotationValue = (TextView) findViewById(R.id.rotationValue);
        rotationValue.setText(rotation + "°");

        // The activity must be started with these extras, as put by ImageItemClickListener or
        // VideoItemClickListener.
        long ID = getIntent().getExtras().getLong("ID");
        mediaType = getIntent().getExtras().getInt("TYPE");
        sourcePath = getIntent().getExtras().getString("PATH");
        int imageWidth = getIntent().getExtras().getInt("WIDTH");
        int imageHeight = getIntent().getExtras().getInt("HEIGHT");


        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled set to false keeps the thumbnail from being rescaled for screen density.
        options.inScaled = false;

        if (mediaType == 1) {

            bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), ID, MediaStore.Images.Thumbnails.MINI_KIND, options);
            ViewGroup.LayoutParams params = preview.getLayoutParams();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;

            // A portrait image (taller than wide) gets a preview height equal to the screen width;
            // other images keep the layout's height.
            if (imageHeight > imageWidth) {

                params.height = width;
                preview.setLayoutParams(params);
            }

        } else if (mediaType == 2) {

            String originalRotationString = getIntent().getExtras().getString("OROTATION");
            // The string put by VideoItemClickListener, which is 0 when the clip has no rotation
            // tag.
            originalRotation = Integer.parseInt(originalRotationString);

            bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), ID, MediaStore.Video.Thumbnails.MINI_KIND, options);

            ViewGroup.LayoutParams params = preview.getLayoutParams();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;

            // For videos it is the landscape case (wider than tall) that gets the screen-width
            // height.
            if (imageWidth > imageHeight) {

                params.height = width;
                preview.setLayoutParams(params);
            }


        }


        preview.setImageBitmap(bitmap);

        rightButton = (LinearLayout) findViewById(R.id.boutonDroite);
        leftButton = (LinearLayout) findViewById(R.id.boutonGauche);

        rightButton.setOnClickListener(new RotateRightClickListener(this));
        leftButton.setOnClickListener(new RotateLeftClickListener(this));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Home closes the editor. The superclass result is returned for every item, including the
        // ones handled here.
        if (id == android.R.id.home) {
            finish();

        }

        if (id == R.id.action_save) {

            showSaveDialog();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The right-hand slide pair is used when the editor pauses, while onCreate uses the
        // left-hand pair on entry.
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_right);
    }


}
