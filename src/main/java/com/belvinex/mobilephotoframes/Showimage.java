/*
 * Decodes ThirdActivity's static file, which the editor's last save set, into saved_img each time
 * this screen is created. Before any save the field is null and the image stays empty.
 */
package com.belvinex.mobilephotoframes;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture that the editor saved last (ThirdActivity.file).
 */
public class Showimage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showimage);
        ImageView image = (ImageView) findViewById(R.id.saved_img);
        if (ThirdActivity.file != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(ThirdActivity.file.getAbsolutePath()));
        }
    }
}
