/*
 * Both buttons start another app for a result, and onActivityResult, keyed by the two request
 * codes, decides whether ThirdActivity opens. Anything but RESULT_OK ends there. The gallery
 * branch turns the returned URI into a file path with a one-column MediaStore query. The camera
 * branch relies on cameraFile, which the click handler sets before launching, so the click must
 * come before the result on the same instance.
 */
package com.belvinex.mobilephotoframes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * Chooses the photo for the editor: Gallery decodes the picked image into bp1, Camera captures
 * into a file whose path the editor gets as the extra "camera".
 */
public class SelectphotoActivity extends Activity {

    /**
     * Request codes that let onActivityResult tell the two launches apart.
     */
    static final int PICK_GALLERY = 1;
    static final int CAPTURE_CAMERA = 2;

    /**
     * The photo picked from the gallery, read by the editor when it opens.
     */
    public static Bitmap bp1;
    File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectphoto);

        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_GALLERY);
            }
        });

        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
                dir.mkdirs();
                // The current time in milliseconds gives each capture its own name,
                // photo<millis>.jpg, inside DCIM.
                cameraFile = new File(dir, "photo" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes through a content URI that FileProvider issues under this
                // authority. The write-grant flag added next lets it open that URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(SelectphotoActivity.this,
                        "com.belvinex.mobilephotoframes.provider", cameraFile));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, CAPTURE_CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Intent editor = new Intent(this, ThirdActivity.class);
        if (requestCode == PICK_GALLERY && data != null) {
            String[] column = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), column, null, null, null);
            String path = null;
            // A provider may give no cursor, or no file path: then nothing is decoded.
            if (cursor != null) {
                int index = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst() && index >= 0) {
                    path = cursor.getString(index);
                }
                cursor.close();
            }
            // When no path was found or the file cannot be decoded, bp1 ends up null and the
            // editor is not started. Any bitmap from an earlier pick is replaced either way.
            bp1 = BitmapFactory.decodeFile(path);
            if (bp1 != null) {
                startActivity(editor);
            }
        } else if (requestCode == CAPTURE_CAMERA) {
            // The capture result's data intent is not read; only the file chosen at launch is
            // passed on.
            editor.putExtra("camera", cameraFile.getAbsolutePath());
            startActivity(editor);
        }
    }
}
