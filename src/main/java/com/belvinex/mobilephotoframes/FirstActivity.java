package com.belvinex.mobilephotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Home screen: the frames in a grid. The frame tapped is stored under img_id, which the editor
 * reads, and the photo is chosen next.
 */
public class FirstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new Adapter_grid(this, ThirdActivity.Frame_id));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putInt("img_id", ThirdActivity.Frame_id[position]).commit();
                startActivity(new Intent(FirstActivity.this, SelectphotoActivity.class));
            }
        });
    }
}
