package com.welrozo.edutalk.android.cropimage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.utility.BitmapLoader;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen. Loads the picture named by the "image-path" extra, lets the user place the crop
 * box, and writes the crop as JPEG back over that file. The result is RESULT_OK with an Intent
 * whose action is the saved path, or RESULT_CANCELED when cancelled or not saved.
 */
public class activity_CropImage extends MonitoredActivity
{

    private static final String TAG = "activity_CropImage";
    // the longest side the picture is decoded at
    private static final int MAX_SIDE = 1280;

    final Handler handler = new Handler();
    CropImageView imageView;
    Bitmap bitmap;
    // the next bitmap to show, set by rotation; null shows bitmap
    RotateBitmap image;
    HighlightView crop;
    Runnable afterLoadTask = new FaceDetectTask(this);
    boolean multipleFaces;
    boolean circleCrop;
    boolean saving;
    int aspectX;
    int aspectY;
    private String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cropimage);
        imageView = (CropImageView)findViewById(R.id.cropImageView);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        aspectX = intent.getIntExtra("aspectX", 0);
        aspectY = intent.getIntExtra("aspectY", 0);
        if(imagePath != null)
            bitmap = BitmapLoader.decodeBitmap(imagePath, MAX_SIDE);
        if(bitmap == null)
        {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        findViewById(R.id.buttonCropCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.buttonCropRotate).setOnClickListener(new RotateClickListener(this));
        findViewById(R.id.buttonCropSave).setOnClickListener(new SaveOnceClickListener(this));

        imageView.setBitmap(bitmap);
        startBackgroundJob("잠시만 기다려 주세요...", new BitmapFetchTask(this));
    }

    /** Runs job on a new thread behind a progress dialog that closes when it ends. */
    private void startBackgroundJob(String message, Runnable job)
    {
        ProgressDialog dialog = ProgressDialog.show(this, null, message, true, false);
        new Thread(new ProgressTask(this, job, dialog, handler)).start();
    }

    /** Turns the picture a quarter clockwise and starts over with a fresh crop box. */
    void rotate()
    {
        // Not while the box is still being placed or the crop is being saved.
        if(crop == null || saving)
            return;
        Matrix matrix = new Matrix();
        matrix.setRotate(90F);
        image = new RotateBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        imageView.highlightViews.clear();
        crop = null;
        // BitmapFetchTask shows image, then afterLoadTask places the new box.
        startBackgroundJob("잠시만 기다려 주세요...", new BitmapFetchTask(this));
    }

    /** Cuts the crop box out of the picture, shows it, and saves it in the background. */
    void startSaving()
    {
        if(crop == null)
        {
            // nothing to crop yet; the button works again
            saving = false;
            return;
        }
        Rect r = crop.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        imageView.highlightViews.clear();
        imageView.setBitmap(cropped);
        startBackgroundJob("저장 중...", new SaveOutputRunnable(this, cropped));
    }

    /** Writes the crop over the source file as JPEG, then closes with the result. */
    void saveOutput(Bitmap cropped)
    {
        boolean saved = false;
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(imagePath);
            saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        catch(IOException e)
        {
            Log.e(TAG, "cannot save " + imagePath, e);
        }
        finally
        {
            try
            {
                if(out != null)
                    out.close();
            }
            catch(IOException e)
            {
                saved = false;
            }
        }
        final boolean ok = saved;
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                if(ok)
                    setResult(RESULT_OK, new Intent(imagePath));
                else
                    setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
