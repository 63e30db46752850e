/*
 * Lets the user place a photo inside a chosen decorative frame, move, zoom and rotate it by touch,
 * add a styled text overlay, and save or share the composed picture as a PNG. onCreate restores
 * the frame resource id stored under "img_id" in the default SharedPreferences, shows the photo
 * held in SelectphotoActivity.bp1 (replaced by the file from a "camera" extra when one is given),
 * and wires the toolbar buttons. Touches on the photo go to this activity's onTouch, which
 * rebuilds a shared Matrix in DRAG or ZOOM mode and applies it after each event. The text dialog
 * edits fields that Convert later copies onto img2, and captureImage draws the ll2 layout into a
 * bitmap and writes it to the static file field, so share must capture before it builds its URI.
 */
package com.belvinex.mobilephotoframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belvinex.mobilephotoframes.frames.ColorSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Random;

/**
 * Fields are shared across onCreate, the text dialog, the touch handlers and captureImage, so a
 * value set in one place is what the others read later.
 */
public class ThirdActivity extends Activity implements View.OnTouchListener {

    Adapter_grid adapter;
    ImageView main_img,  frames;
    ImageView save, share, picture, text;
    /**
     * Container drawn by captureImage; everything drawn inside it at that moment becomes the saved
     * image.
     */
    RelativeLayout ll2;
    /**
     * img2 is the text overlay placed on the picture; it gets its font, colour and spans while the
     * dialog is open, and its text and size only in Convert.
     */
    TextView textView1,img2;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Frame drawable id from preferences; the default 0 makes setBackgroundResource remove any
     * background.
     */
    int imgid;
    String mFilePath, mFilePath1, mImagename;
    Bitmap bp, bp1;
    /**
     * Last PNG written by captureImage; the share action passes it to FileProvider right after
     * capturing.
     */
    static File file;
    private ImageView mIv_1;
    private Bitmap m_bitmap1;
    /**
     * Gesture state for onTouch: DRAG after one finger goes down, ZOOM once a second finger lands
     * far enough from the first, NONE after any finger lifts.
     */
    int mode;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    /**
     * matrix is the photo's live transform; savedMatrix is a snapshot taken when a gesture starts,
     * and each move rebuilds matrix from it so changes do not compound event by event.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * start is where the first finger went down; mid is the midpoint of two fingers and serves as
     * the zoom pivot.
     */
    PointF start = new PointF();
    PointF mid = new PointF();
    /**
     * Finger spacing recorded at ACTION_POINTER_DOWN; the zoom factor is the current spacing
     * divided by this.
     */
    float oldDist = 1f;
    Button btnPick;
    private float newRot;
    ColorSeekBar mColorSeekBar;
    Spannable span;
    int colortext;
    RecyclerView mRecyclerView;
    /**
     * Set by the save button; the back key checks it to skip the save prompt.
     */
    boolean is_saveClicked;

    int currentColor;
    /**
     * Text size in sp, always slider progress plus 16.
     */
    int sek_txtsize;
    /**
     * Labels shown in the font spinner; their count is the spinner's item count and each index
     * also picks the path in styles.
     */
    String[] fonts = {"Font1", "Font2", "Font3", "Font4", "Font5", "Font6",};
    String[] styles;
    /**
     * Latest text from TextInputWatcher; this is what OK stores under "edittext_key".
     */
    String tex_value;
    Typeface face1;
    Context context;

    /**
     * Finger coordinates taken at ACTION_POINTER_DOWN and cleared on DOWN and UP; onTouch reads
     * only whether it is null, to allow two-finger rotation.
     */
    private float[] lastEvent;
    /**
     * Finger angle in degrees at ACTION_POINTER_DOWN, the baseline that later rotation is measured
     * from.
     */
    private float oldRotation = 0f;
    private static final String TAG = "Touch";
    EditText txt1;
    /**
     * Gates the picture button; nothing in this class sets it to false.
     */
    boolean isSelected_one = true;
    Button btnok, btncancel;
    String gettext;
    /**
     * Spinner position last selected, stored under "font_key" when OK is pressed.
     */
    int fontpos;
    /**
     * Values read back from preferences each time the dialog opens, used to restore its controls.
     */
    int getpos, get_sek_txtsize, get_sek_txtcolor;
    /**
     * Time in ms of the last ACTION_DOWN; ACTION_MOVE resets it to 0 so a touch that moved never
     * counts as a short click.
     */
    Long touchDownTime = 0L;
    boolean isImageView1Clicked;
    ImageButton button1;

    /**
     * Frame drawables in list order; the recycler position indexes this array directly, so list
     * item i shows and applies Frame_id[i].
     */
    static Integer[] Frame_id = {
            R.drawable.mobile_frame_1, R.drawable.mobile_frame_2, R.drawable.mobile_frame_3,
            R.drawable.mobile_frame_4, R.drawable.mobile_frame_5, R.drawable.mobile_frame_6,
            R.drawable.mobile_frame_7, R.drawable.mobile_frame_8, R.drawable.mobile_frame_9,
            R.drawable.mobile_frame_10, R.drawable.mobile_frame_11, R.drawable.mobile_frame_12,
            R.drawable.mobile_frame_13, R.drawable.mobile_frame_14, R.drawable.mobile_frame_15,
            R.drawable.mobile_frame_16, R.drawable.mobile_frame_17, R.drawable.mobile_frame_18,
            R.drawable.mobile_frame_19, R.drawable.mobile_frame_20, R.drawable.mobile_frame_21,
            R.drawable.mobile_frame_22, R.drawable.mobile_frame_23, R.drawable.mobile_frame_24,
            R.drawable.mobile_frame_25, R.drawable.mobile_frame_26, R.drawable.mobile_frame_27,
            R.drawable.mobile_frame_28, R.drawable.mobile_frame_29, R.drawable.mobile_frame_30,
            R.drawable.mobile_frame_31, R.drawable.mobile_frame_32, R.drawable.mobile_frame_33,
            R.drawable.mobile_frame_34, R.drawable.mobile_frame_35, R.drawable.mobile_frame_36,
            R.drawable.mobile_frame_37, R.drawable.mobile_frame_38, R.drawable.mobile_frame_39,
            R.drawable.mobile_frame_40
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        // The ad is requested first; its listener shows it as soon as it finishes loading.
        loadInterstitialAd();
        // Font asset paths in spinner order; index i is the font for fonts[i]. Both the spinner
        // rows and its selection listener read this by position.
        styles = new String[] {"fonts/PlayfairDisplay-BoldItalic.ttf", "fonts/post rock.ttf", "fonts/Green Avocado.ttf", "fonts/bunga melati putih.ttf", "fonts/font1.ttf", "fonts/font3.ttf", "fonts/font2.ttf"};

        mFilePath = getIntent().getStringExtra("camera");

        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = pref.edit();
        // Frame chosen earlier under "img_id"; used as the background of main_img.
        imgid = pref.getInt("img_id", 0);

        main_img = (ImageView) findViewById(R.id.main_img);
        img2 = (TextView) findViewById(R.id.img2);

        main_img.setBackgroundResource(imgid);

        //Selected Image setup
        mIv_1 = (ImageView) findViewById(R.id.iv_1);
        // Starts with the bitmap held in SelectphotoActivity.bp1; a "camera" path below replaces
        // it.
        mIv_1.setImageBitmap(SelectphotoActivity.bp1);
        mIv_1.setOnTouchListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Horizontal strip of frame thumbnails built from Frame_id.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(ThirdActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        MyAdapter myAdapter = new MyAdapter(Frame_id);
        mRecyclerView.setAdapter(myAdapter);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Applying a frame also hides the strip, so one tap picks and closes.
                        main_img.setBackgroundResource(Frame_id[position]);
                        mRecyclerView.setVisibility(View.INVISIBLE);

                    }

                })
        );


        is_saveClicked = false;
        // The strip starts hidden; the frames button toggles it and the back key hides it.
        mRecyclerView.setVisibility(View.INVISIBLE);
        ll2 = (RelativeLayout) findViewById(R.id.ll2);

        picture = (ImageView) findViewById(R.id.iv_btn_picture);
        frames = (ImageView) findViewById(R.id.iv_btn_frames);
        share = (ImageView) findViewById(R.id.iv_btn_share);
        save = (ImageView) findViewById(R.id.iv_btn_save);
        text = (ImageView) findViewById(R.id.btn_2);


        if (mFilePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves each dimension, so a 4000x3000 photo decodes as 2000x1500, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            mFilePath = mFilePath.replace("file://", "");
            File imgFile = new File(mFilePath);
            if (imgFile.exists()) {

                bp = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
                        options);
            }
            mIv_1.setImageBitmap(bp);
            mIv_1.setOnTouchListener(this);
        }

        picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 0 is the only one onActivityResult handles.
                if (isSelected_one) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 0);
                }
            }
        });

        frames.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });


        share.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // captureImage writes a fresh PNG and points the static file at it; getUriForFile
                // then needs a FileProvider declared with this authority whose paths cover that
                // folder.
                captureImage();

                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uri = FileProvider.getUriForFile(ThirdActivity.this, "com.belvinex.mobilephotoframes.provider", file);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without the grant, the app chosen cannot read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share image using"));
            }
        });


        save.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Marks the work as saved so the back key goes straight to FirstActivity without
                // asking.
                is_saveClicked = true;
                captureImage();
                Toast.makeText(ThirdActivity.this, "Image Saved to SD Card", 50).show();
                // After saving, Showimage is opened on top of this editor.
                Intent intent = new Intent(ThirdActivity.this, Showimage.class);
                startActivity(intent);
            }
        });

        text.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                loaddialog();
            }
        });
    }


    //Loading Dialog
    private void loaddialog() {
        // A new dialog is built on each open; it restores the saved text, font and size, previews
        // changes in textView1, and on OK stores them and calls Convert.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text);
        // Neither back nor an outside tap closes it; only OK or Cancel do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        txt1 = (EditText) dialog.findViewById(R.id.txt1);
        textView1 = (TextView) dialog.findViewById(R.id.entertx);

        currentColor = ContextCompat.getColor(this, R.color.colorAccent);

        btnPick = (Button) dialog.findViewById(R.id.btn_1);
        mColorSeekBar = (ColorSeekBar) dialog.findViewById(R.id.colorSlider);
        btnok = (Button) dialog.findViewById(R.id.okbtn);
        btncancel = (Button) dialog.findViewById(R.id.cancelbtn);
        SeekBar sek = (SeekBar) dialog.findViewById(R.id.seekBar1);
        Spinner sp = (Spinner) dialog.findViewById(R.id.spinner1);
        // One row per fonts label, each drawn in its own font.
        sp.setAdapter(new MyArrayAdapter(this));

        mColorSeekBar.setColorSeeds(R.array.text_colors);
        mColorSeekBar.setMaxPosition(100);
        mColorSeekBar.setThumbHeight(30);
        mColorSeekBar.setBarHeight(10);


        try {
            pref = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            editor = pref.edit();
        } catch (Exception e) {
        }
        try {
            // Defaults when nothing is stored yet: empty text, first font, size 26.
            gettext = pref.getString("edittext_key", "");
            getpos = pref.getInt("font_key", 0);
            get_sek_txtsize = pref.getInt("fontsize_key", 26);
        } catch (Exception e) {
        }

        // The listeners go on first, so applying the saved text and size sets tex_value and
        // sek_txtsize as a user's edit would.
        txt1.addTextChangedListener(new TextInputWatcher());
        sek.setOnSeekBarChangeListener(new FontSizeChangeListener());
        // Font choice applies at once to both the dialog preview and the overlay; only the
        // position is kept, for OK to store.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fontpos = position;
                Typeface face = Typeface.createFromAsset(getAssets(), styles[position]);
                textView1.setTypeface(face);
                img2.setTypeface(face);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        try {
            txt1.setText(gettext);
            // Restores the stored font position in the spinner.
            sp.setSelection(getpos);
            textView1.setText(gettext);
            // The saved size minus 16 gives the slider position; the default 26 puts the slider at
            // 10.
            // setProgress calls no listener when the position stays, as at 0: set the size too.
            sek_txtsize = get_sek_txtsize;
            sek.setProgress(get_sek_txtsize - 16);


        } catch (Exception e) {
        }


        // Gives each letter of the preview and the overlay its own random colour.
        btnPick.setOnClickListener(new RandomColorClickListener());


        // Cancel stores nothing, but a font or colour already applied to img2 while the dialog was
        // open stays.
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        // OK stores the text, font position and size, closes the dialog, then Convert copies the
        // text and size onto img2.
        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor = pref.edit();
                } catch (Exception e) {
                }
                try {
                    editor.putString("edittext_key", tex_value);
                    editor.putInt("font_key", fontpos);
                    editor.putInt("fontsize_key", sek_txtsize);

                    // commit writes synchronously, so the next loaddialog reads these values.
                    editor.commit();
                } catch (Exception e) {
                }
                dialog.dismiss();
                Convert();


            }
        });


        dialog.show();


        // These ColorSeekBar listeners are set after show; changes come through
        // onColorChangeListener.
        mColorSeekBar.setOnInitDoneListener(new ColorSeekBar.OnInitDoneListener() {
            @Override
            public void done() {
                Log.i(TAG, "done!");
            }
        });

        // A colour pick applies one colour to the preview and overlay and resets both texts to the
        // trimmed edit-box text, which drops any per-letter random colours.
        mColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorPosition, int alphaPosition, int colorIndexPosition) {
                colortext = mColorSeekBar.getColor();

                textView1.setTextColor(colortext);
                String tex = txt1.getText().toString().trim();
                textView1.setText(tex);
                img2.setText(tex);
                img2.setTextColor(colortext);
                Log.i(TAG, "===colorPosition:" + colorPosition + "-alphaPosition:" + alphaPosition + "-ColorIndexPosition:" + mColorSeekBar.getColorIndexPosition(colorIndexPosition) + "-color:" + colorIndexPosition + "===");
            }


        });


    }


    //seekbar change textsize
    class FontSizeChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // The slider starts at 0 and maps to text size 16, so progress 10 gives 26. loaddialog
            // applies the inverse.
            sek_txtsize = progress + 16;

            // Only the dialog preview resizes live; img2 gets sek_txtsize later in Convert.
            textView1.setTextSize(sek_txtsize);

        }

    }

    //text enter on textview
    class TextInputWatcher implements TextWatcher {

        /**
         * Every edit updates tex_value and the preview; img2 keeps its old text until Convert.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tex_value = txt1.getText().toString();

            textView1.setText(tex_value);


        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {

        }

    }


    //	Method to add text on image
    private void Convert() {


        // Reads the edit box directly; it holds the same text tex_value does after each change.
        String tex = txt1.getText().toString();
        img2.setText(tex);
        img2.setTextSize(sek_txtsize);


        // Each Convert makes img2 draggable, replacing any earlier listener with a new one.
        img2.setOnTouchListener(onTouchListener());

    }

    /**
     * Moves img2 by setting its margins from the raw finger position minus 50 px; raw coordinates
     * are screen-based while margins are measured from the parent layout.
     */
    private View.OnTouchListener onTouchListener() {

        return new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {


                    case MotionEvent.ACTION_MOVE:

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img2.getLayoutParams();

                        layoutParams.leftMargin = (int) event.getRawX() - 50;
                        layoutParams.topMargin = (int) event.getRawY() - 50;
                        img2.setLayoutParams(layoutParams);
                }

                // Returning true for ACTION_DOWN is what keeps the MOVE events coming to this
                // listener.
                return true;
            }


        };

    }

    //--On activity results for image pickup from gallery
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 from the picture button is handled; a cancelled pick leaves the
        // photo as it was.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {

                if (data != null) {

                    m_bitmap1 = null;

                    Uri selectedImage = data.getData();

                    // The DATA column gives a file path that BitmapFactory can decode.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(
                            selectedImage, filePathColumn, null, null, null);
                    String imgDecodableString = null;

                    // Move to first row; a provider may give no cursor, or no file path.
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            imgDecodableString = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }

                    System.err.println("Image Path =====>" + imgDecodableString);

                    m_bitmap1 = BitmapFactory.decodeFile(imgDecodableString);
                    // Nothing decoded: the photo shown stays, as after a cancelled pick.
                    if (m_bitmap1 == null) {
                        return;
                    }
                    // Full bounds with an identity Matrix keep the pixels as decoded; the result
                    // is stored in this activity's bp1 field.
                    bp1 = Bitmap.createBitmap(m_bitmap1, 0, 0, m_bitmap1.getWidth(), m_bitmap1.getHeight(), new Matrix(), true);

                    mIv_1.setImageBitmap(bp1);
                    mIv_1.setOnTouchListener(this);


                }

            }

        }
    }


    /**
     * Photo gesture handler: DOWN starts a drag, a second finger starts a zoom and sets the
     * rotation baseline, MOVE rebuilds matrix from savedMatrix, and the result is applied to the
     * view after every event.
     */
    public boolean onTouch(View v, MotionEvent event) {
        Calendar now = Calendar.getInstance();

        // Registered only on mIv_1 in this class, so the view is an ImageView.
        ImageView view = (ImageView) v;

        // handle touch events here
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // A new gesture starts from the current transform, kept in savedMatrix.
                touchDownTime = now.getTimeInMillis();
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());

                //one finger touch
                mode = DRAG;
                lastEvent = null;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Below 10 px the ratio would explode: an old spacing of 2 and a new one of 100
                // would zoom 50 times, so ZOOM is entered only above that.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }

                // Only whether lastEvent is non-null is read later; the coordinates themselves are
                // stored but not used.
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                oldRotation = rotation(event);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // a short touch counts as a click
                if (now.getTimeInMillis() - touchDownTime <= 100) {
                    if (v.getId() == R.id.imageView1) {
                        isImageView1Clicked = true;
                    } else {
                        isImageView1Clicked = false;
                    }
                }
                // Lifting any finger ends the gesture; moves no longer translate or scale until
                // the next ACTION_DOWN.
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // With touchDownTime at 0, the later UP sees a huge elapsed time and is not
                // treated as a click.
                touchDownTime = 0L;

                @SuppressLint("FloatMath")
                float zoom;
                if (mode == DRAG) {

                    // The offset is measured from the first touch, not the last move: down at
                    // (100,200) and now at (130,180) shifts savedMatrix by (30,-20).
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event
                            .getY()
                            - start.y); // create the transformation in the matrix of points
                }
                else if (mode == ZOOM) {

                    @SuppressLint("FloatMath")
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Spacing 200 at the second finger's landing and 300 now gives zoom 1.5,
                        // applied to the snapshot and not to the previous move's result.
                        zoom = newDist / oldDist;
                        matrix.postScale(zoom, zoom, mid.x, mid.y); // scale around the midpoint of the fingers
                    }
                }


                // && binds tighter than ||, so rotation runs with two fingers after a pointer went
                // down, or whenever exactly three pointers are down.
                if (lastEvent != null && event.getPointerCount() == 2 ||
                        event.getPointerCount() == 3) {
                    newRot = rotation(event);
                    // The angle is relative to oldRotation, the finger angle taken at
                    // ACTION_POINTER_DOWN, so a turn of the fingers from 30 to 45 degrees rotates
                    // by 15.
                    float r = newRot - oldRotation;
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float tx = values[Matrix.MTRANS_X];
                    float ty = values[Matrix.MTRANS_Y];
                    float sx = values[Matrix.MSCALE_X];
                    // Pivot is the image's translated centre, with both half sizes scaled by the x
                    // scale: width 400, sx 1.5 and tx 20 give x = 20 + 200 * 1.5 = 320.
                    float xc = (view.getWidth() / 2) * sx;
                    float yc = (view.getHeight() / 2) * sx;
                    matrix.postRotate(r, tx + xc, ty + yc);
                }

                break;
        }
        // Applied after every event, including DOWN and UP, so the view always shows the current
        // matrix.
        view.setImageMatrix(matrix);


        // Returning true for DOWN is what keeps later pointer and move events coming here.
        return true; // indicate event was handled
    }


    @SuppressLint("FloatMath")
    private float rotation(MotionEvent event) {
        // Angle of the line from finger 1 to finger 0, in degrees within -180 to 180; dx 10 and dy
        // 10 give 45.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1; dx 30 and dy 40 give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Average of the two pointers: (100,200) and (300,400) give (200,300).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    //	Method to capture Image
    @SuppressLint("ShowToast")
    private String captureImage() {


        // Renders ll2 into a bitmap the size of ll2, saves it as a PNG under Mobile_Frames in
        // external storage, stores the File in the static file field and returns its name.
        Calendar now = Calendar.getInstance();

        // ll2 must already be laid out, since Bitmap.createBitmap rejects a width or height of 0;
        // the thumbnail has the same size as its source.
        Bitmap bitmap = ThumbnailUtils
                .extractThumbnail(Bitmap.createBitmap(ll2.getWidth(),
                        ll2.getHeight(), Bitmap.Config.ARGB_8888), ll2.getWidth(),
                        ll2.getHeight());

        Canvas canvas = new Canvas(bitmap);

        // draw paints ll2 and its children onto the bitmap as currently shown, including the
        // photo's matrix and the overlay's position.
        ll2.draw(canvas);

        File file = Environment.getExternalStorageDirectory();
        File myDir = new File(file.getAbsolutePath() + "/Mobile_Frames/");
        myDir.mkdirs();

        // Time in ms keeps names distinct across saves.
        mImagename = "image" + now.getTimeInMillis() + ".png";

        // Set before writing; the share button reads it right after this call returns.
        ThirdActivity.file = new File(myDir, mImagename);

        Toast.makeText(this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
        try (FileOutputStream fos = new FileOutputStream(ThirdActivity.file)) {

            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            // A failed write only prints the stack trace; the name is still returned.
            e.printStackTrace();
        }
        return mImagename;


    }

    //Physical button clicks
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is handled here, and not passed on, so its release does not also finish the
        // editor; other keys keep their default.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back closes the frame strip first; otherwise it asks about saving when a photo is shown
        // and has not been saved, or goes to FirstActivity directly.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            if (mIv_1.getDrawable() != null) {
                if (!is_saveClicked) {
                    show_alert_back("Exit", "Are you want to save the changes ?");
                } else {
                    startActivity(new Intent(ThirdActivity.this, FirstActivity.class));
                }
            } else {
                startActivity(new Intent(ThirdActivity.this, FirstActivity.class));
            }
        }
        return true;

    }

    /**
     * No finishes the activity without saving; Yes captures the layout and opens FirstActivity.
     */
    public void show_alert_back(String Title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ThirdActivity.this);
        alertDialogBuilder.setTitle(Title);
        alertDialogBuilder.setMessage(msg).setCancelable(true)
                .setIcon(R.drawable.homepageimg1).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Action for 'NO' Button
                finish();
            }
        })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        captureImage();

                        Toast.makeText(ThirdActivity.this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
                        //Showing the toast message
                        Intent intent = new Intent(ThirdActivity.this, FirstActivity.class);
                        startActivity(intent);


                    }

                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Set after create, this overrides the builder's setCancelable(true), so only the two
        // buttons close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // getButton is called after show, once the dialog has built its buttons; the null checks
        // guard the case where a button is absent.
        Button buttonPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button buttonNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (buttonPositive != null)
            buttonPositive.setTextColor(Color.RED);
        if (buttonNegative != null)
            buttonNegative.setTextColor(Color.RED);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Row holder kept in the view's tag so a reused row skips findViewById.
     */
    static class ListContent {
        TextView name;
    }

    /**
     * Spinner adapter with one row per fonts label; each item and its id are just its position.
     */
    private class MyArrayAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyArrayAdapter(ThirdActivity context) {

            mInflater = LayoutInflater.from(context);
        }

        //Every Item view
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ListContent holder;
            if (convertView == null) {

                // Layout for every row of dropdown
                convertView = mInflater
                        .inflate(R.layout.my_spinner_style, null);
                holder = new ListContent();
                holder.name = (TextView) convertView.findViewById(R.id.textspinner);

                convertView.setTag(holder);

            } else {
                // Get the current view
                holder = (ListContent) convertView.getTag();

            }


            // Each row is drawn in its own font; the selection listener sets the preview's and the
            // overlay's. styles needs at least fonts.length entries.
            face1 = Typeface.createFromAsset(getAssets(), styles[position]);
            holder.name.setTypeface(face1);

            // The label comes from fonts, the typeface from styles at the same index.
            holder.name.setText(fonts[position]);

            return convertView;

        }

        @Override
        public int getCount() {
            // The row count follows fonts, not styles.
            return fonts.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is its position as an Integer; selection is handled by position in the
            // listener.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    //random  color for each and every letter
    private int getRandomColor() {
        // Fully opaque colour with each channel from 0 to 255; a new Random is made on each call.
        Random rand = new Random();
        return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

    //On Random color OnClickListener

    class RandomColorClickListener implements View.OnClickListener {
        /**
         * The trimmed text gets one span per character, so "Hi" gets two independently coloured
         * letters; leading and trailing spaces are dropped from both the preview and the overlay.
         */
        public void onClick(View v) {
            String tex = txt1.getText().toString().trim();
            span = new SpannableString(tex);
            int len = tex.length();
            for (int i = 0; i < len; i++) {
                span.setSpan(new ForegroundColorSpan(getRandomColor()), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The same span object is set on both views, so preview and overlay show the same
            // colours.
            textView1.setText(span);
            img2.setText(span);
        }
    }


    /**
     * Loads an interstitial ad for the unit id in the string resources and shows it from
     * onAdLoaded, once loading finishes.
     */
    private void loadInterstitialAd(){
        final InterstitialAd interstitialAd= new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener(){

            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });

    }
}
