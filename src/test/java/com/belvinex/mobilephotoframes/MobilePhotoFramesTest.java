/*
 * Drives the app end to end under Robolectric. Tests build activities from the intents their
 * predecessors started, play the gallery and camera by answering recorded for-result starts, and
 * dispatch synthetic touches and keys. They then check views, preferences, saved files, toasts and
 * logs. The helpers chain together: openEditor taps a frame on the home grid, follows on to the
 * photo choice, answers its gallery pick and follows on to the editor. Static fields such as
 * ThirdActivity.file and the stored preferences carry over between activities within one test, and
 * several assertions depend on that.
 */
package com.belvinex.mobilephotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvinex.mobilephotoframes.frames.ColorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Each test starts where the app starts: the launcher, or the photo choice it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MobilePhotoFramesTest {

    @Before
    public void fixExternalStorage() {
        // A phone's storage stays where it is, and FileProvider keeps its roots from the first use.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "external"));
    }

    /**
     * Encodes a solid-colour bitmap of the given size as PNG bytes, used as photo content written
     * through the content resolver.
     */
    static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Plays the gallery: answers the pick that the activity sent last with a new photo. */
    static void pickFromGallery(Activity activity, int width, int resultCode) throws IOException {
        // Inserts a MediaStore row and writes the PNG through its URI, so the activity's DATA
        // query can resolve the pick to a file it decodes. The width then identifies which photo
        // is shown, read back through bitmapWidth.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + width + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            out.write(png(width, 150, Color.BLUE));
        }
        // A cancelled result still carries the URI, so only the result code keeps the activity
        // from using it.
        answerPick(activity, resultCode, uri);
    }

    static void answerPick(Activity activity, int resultCode, Uri uri) {
        // Takes the next recorded for-result start and asserts it is a pick before returning the
        // result with the URI as its data.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, resultCode, new Intent().setData(uri));
    }

    /** A picked image whose provider gives no file path. */
    static Uri withoutPath(Activity activity) {
        // FileProvider's query answers only name and size columns, so getColumnIndex for DATA
        // gives -1 and no path is read.
        return FileProvider.getUriForFile(activity, "com.belvinex.mobilephotoframes.provider",
                new File(Environment.getExternalStorageDirectory(), "photo.png"));
    }

    /**
     * Builds one MotionEvent from x,y pairs, giving pointers ids 0, 1 and so on. The action is
     * passed as is, so a second pointer going down needs ACTION_POINTER_2_DOWN with its index
     * bits. The main looper is idled afterwards so posted work such as click callbacks has run
     * before the caller checks.
     */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends both halves of a key press, so handlers on either the down or the up event see it,
     * then runs pending main-thread work.
     */
    static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    static void back(Activity activity) {
        press(activity, KeyEvent.KEYCODE_BACK);
    }

    /**
     * Reads which drawable resource the view's background was created from; the tests find the
     * current frame through main_img's background.
     */
    static int frameOf(ImageView view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static int bitmapWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Takes the next started intent, checks its target class, and builds that activity from the
     * same intent through its full start-up, so extras reach it as they do in the app.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** From the launcher: frame 3 tapped, a 200 x 150 photo picked from the gallery. */
    static ThirdActivity openEditor() throws IOException {
        // The grid click that follows uses zero-based position 2, which is why later assertions
        // expect mobile_frame_3.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ((GridView) first.findViewById(R.id.grid)).performItemClick(null, 2, 2);
        SelectphotoActivity select = next(first, SelectphotoActivity.class);
        select.findViewById(R.id.btn_gallery).performClick();
        pickFromGallery(select, 200, Activity.RESULT_OK);
        return next(select, ThirdActivity.class);
    }

    /**
     * btn_2 opens the text dialog. Idling lets it show before the latest dialog is fetched.
     */
    static Dialog openTextDialog(ThirdActivity editor) {
        editor.findViewById(R.id.btn_2).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startShowsTheFramesAndStoresTheOneTapped() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        GridView grid = (GridView) first.findViewById(R.id.grid);
        // The grid count is the length of ThirdActivity.Frame_id, as Adapter_grid returns the
        // array's length.
        assertEquals(40, grid.getAdapter().getCount());
        // Position 4 is zero-based, so the fifth frame's id is expected under img_id.
        grid.performItemClick(null, 4, 4);
        assertEquals(R.drawable.mobile_frame_5,
                PreferenceManager.getDefaultSharedPreferences(first).getInt("img_id", 0));
        assertEquals(SelectphotoActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPhotoOpensInTheEditorUnderTheFrame() throws IOException {
        ThirdActivity editor = openEditor();
        // A width of 200, as written in openEditor, shows the gallery bitmap reaches iv_1 without
        // scaling.
        assertEquals(200, bitmapWidth((ImageView) editor.findViewById(R.id.iv_1)));
        assertEquals(R.drawable.mobile_frame_3, frameOf((ImageView) editor.findViewById(R.id.main_img)));
    }

    @Test
    public void cameraPhotoOpensInTheEditor() throws IOException {
        SelectphotoActivity select = Robolectric.buildActivity(SelectphotoActivity.class).setup().get();
        select.findViewById(R.id.btn_camera).performClick();
        // The test writes a 120 x 80 PNG to the EXTRA_OUTPUT URI itself, which FileProvider
        // resolves to the cameraFile that SelectphotoActivity chose.
        ShadowActivity.IntentForResult capture = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = select.getContentResolver().openOutputStream(output)) {
            out.write(png(120, 80, Color.RED));
        }
        // A null data intent is enough because the capture branch reads only cameraFile.
        shadowOf(select).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ThirdActivity editor = next(select, ThirdActivity.class);
        // Decoded at half size.
        assertEquals(60, bitmapWidth((ImageView) editor.findViewById(R.id.iv_1)));
    }

    @Test
    public void galleryPickWithoutAPathStaysOnTheChoice() {
        SelectphotoActivity select = Robolectric.buildActivity(SelectphotoActivity.class).setup().get();
        select.findViewById(R.id.btn_gallery).performClick();
        // The provider's cursor lacks DATA, so bp1 decodes to null and no editor is started.
        answerPick(select, Activity.RESULT_OK, withoutPath(select));
        // The pick is the last activity started: no editor after it.
        assertEquals(Intent.ACTION_PICK, shadowOf(select).getNextStartedActivity().getAction());
    }

    @Test
    public void interstitialAdIsShownOnceLoaded() throws IOException {
        openEditor();
        // Exactly one log line under this tag is expected once the editor has opened.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void frameStripSetsTheTappedFrame() throws IOException {
        ThirdActivity editor = openEditor();
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.my_recycler_view);
        // Idling after opening the strip lets layout place its children before getChildAt reads
        // them.
        editor.findViewById(R.id.iv_btn_frames).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(40, strip.getAdapter().getItemCount());
        // Child 1 is the second frame, hence mobile_frame_2 below. Touching its centre with down
        // then up lets RecyclerItemClickListener's detector see a single tap.
        View second = strip.getChildAt(1);
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        touch(strip, MotionEvent.ACTION_DOWN, x, y);
        touch(strip, MotionEvent.ACTION_UP, x, y);
        assertEquals(R.drawable.mobile_frame_2, frameOf((ImageView) editor.findViewById(R.id.main_img)));
        assertEquals(View.INVISIBLE, strip.getVisibility());
    }

    @Test
    public void pictureReplacesThePhotoUnlessCancelled() throws IOException {
        ThirdActivity editor = openEditor();
        ImageView photo = (ImageView) editor.findViewById(R.id.iv_1);
        editor.findViewById(R.id.iv_btn_picture).performClick();
        // A cancelled pick must leave the 200-wide photo in place; width 100 marks the
        // replacement.
        pickFromGallery(editor, 100, Activity.RESULT_CANCELED);
        assertEquals(200, bitmapWidth(photo));
        editor.findViewById(R.id.iv_btn_picture).performClick();
        pickFromGallery(editor, 100, Activity.RESULT_OK);
        assertEquals(100, bitmapWidth(photo));
        // No file path for the pick, or no cursor at all, leaves it too.
        for (Uri uri : new Uri[] {withoutPath(editor), Uri.parse("content://nothing.here/1")}) {
            editor.findViewById(R.id.iv_btn_picture).performClick();
            answerPick(editor, Activity.RESULT_OK, uri);
            assertEquals(100, bitmapWidth(photo));
        }
    }

    @Test
    public void oneFingerDragsTwoFingersZoomAndRotate() throws IOException {
        ImageView photo = (ImageView) openEditor().findViewById(R.id.iv_1);
        // A one-finger drag by (20, 40) should translate the image matrix by the same amount,
        // which mapping the origin checks.
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 30, 50);
        touch(photo, MotionEvent.ACTION_UP, 30, 50);
        float[] origin = {0, 0};
        photo.getImageMatrix().mapPoints(origin);
        assertArrayEquals(new float[] {20, 40}, origin, 0.01f);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // The second pointer starts 100 px to the right of the first.
        touch(photo, MotionEvent.ACTION_POINTER_2_DOWN, 100, 100, 200, 100);
        // Twice as far apart, and turned by a quarter.
        touch(photo, MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
        // After the move the pointers are 200 apart along y instead of 100 along x. The unit x
        // vector should therefore map to length 2 along y, with the sign depending on the turning
        // direction.
        Matrix matrix = photo.getImageMatrix();
        float[] unit = {1, 0};
        matrix.mapVectors(unit);
        assertEquals(0, unit[0], 0.01f);
        assertEquals(2, Math.abs(unit[1]), 0.01f);
    }

    @Test
    public void textDialogPutsTheTextOnThePhotoAndKeepsIt() throws IOException {
        ThirdActivity editor = openEditor();
        TextView overlay = (TextView) editor.findViewById(R.id.img2);
        Dialog dialog = openTextDialog(editor);
        TextView preview = (TextView) dialog.findViewById(R.id.entertx);
        ((EditText) dialog.findViewById(R.id.txt1)).setText("Hi there");
        // The preview mirrors the EditText as the text is typed.
        assertEquals("Hi there", preview.getText().toString());
        // btn_1 is expected to give each of the 8 characters its own ForegroundColorSpan.
        dialog.findViewById(R.id.btn_1).performClick();
        assertEquals(8, ((Spanned) preview.getText()).getSpans(0, 8, ForegroundColorSpan.class).length);
        ColorSeekBar colors = (ColorSeekBar) dialog.findViewById(R.id.colorSlider);
        // A touch a third of the way along the slider picks a colour, and the preview must use
        // exactly the one the slider reports.
        touch(colors, MotionEvent.ACTION_DOWN, colors.getWidth() / 3f, 5);
        assertEquals(colors.getColor(), preview.getCurrentTextColor());
        // The smallest size, which a later dialog's slider starts at without moving.
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(0);
        // Progress 0 is expected to give 16 sp, converted to pixels with the test's display
        // metrics.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                editor.getResources().getDisplayMetrics());
        assertEquals(size, preview.getTextSize(), 0.01f);
        Spinner fonts = (Spinner) dialog.findViewById(R.id.spinner1);
        assertEquals(6, fonts.getCount());
        fonts.setSelection(2);
        // Idling lets the spinner's selection callback run before OK reads the choice.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.okbtn).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("Hi there", overlay.getText().toString());
        assertEquals(size, overlay.getTextSize(), 0.01f);
        assertEquals(colors.getColor(), overlay.getCurrentTextColor());
        // Typefaces are compared by the width they give the same text, because two loads of one
        // asset need not return the same object.
        Paint chosen = new Paint();
        chosen.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/Green Avocado.ttf"));
        Paint shown = new Paint();
        shown.setTypeface(overlay.getTypeface());
        assertEquals(chosen.measureText("Hi there"), shown.measureText("Hi there"), 0.01f);
        // A single MOVE at (200, 300) is expected to set the overlay's margins to (150, 250),
        // trailing the touch by 50 on each axis.
        touch(overlay, MotionEvent.ACTION_MOVE, 200, 300);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlay.getLayoutParams();
        assertEquals(150, params.leftMargin);
        assertEquals(250, params.topMargin);

        // A later editor's dialog opens with what OK saved, and OK unchanged keeps it.
        ThirdActivity later = openEditor();
        Dialog again = openTextDialog(later);
        assertEquals("Hi there", ((EditText) again.findViewById(R.id.txt1)).getText().toString());
        assertEquals(0, ((SeekBar) again.findViewById(R.id.seekBar1)).getProgress());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItemPosition());
        again.findViewById(R.id.okbtn).performClick();
        TextView laterOverlay = (TextView) later.findViewById(R.id.img2);
        assertEquals("Hi there", laterOverlay.getText().toString());
        assertEquals(size, laterOverlay.getTextSize(), 0.01f);
        Dialog third = openTextDialog(later);
        assertEquals("Hi there", ((EditText) third.findViewById(R.id.txt1)).getText().toString());
        // Cancel is expected only to close the dialog.
        third.findViewById(R.id.cancelbtn).performClick();
        assertFalse(third.isShowing());
    }

    @Test
    public void colorSliderPicksTheColourUnderTheThumb() throws IOException {
        ThirdActivity editor = openEditor();
        TextView overlay = (TextView) editor.findViewById(R.id.img2);
        ColorSeekBar colors = (ColorSeekBar) openTextDialog(editor).findViewById(R.id.colorSlider);
        // The first log under Touch must be "done!", so the slider's init-done callback has run by
        // the time the dialog is shown.
        assertEquals("done!", ShadowLog.getLogsForTag("Touch").get(0).msg);
        // Touches before the bar and past its end clamp to positions 0 and 100, which are expected
        // to be black and white.
        touch(colors, MotionEvent.ACTION_DOWN, -20, 5);
        assertEquals(Color.BLACK, overlay.getCurrentTextColor());
        touch(colors, MotionEvent.ACTION_MOVE, colors.getWidth() + 20, 5);
        assertEquals(Color.WHITE, overlay.getCurrentTextColor());
        // Position 50 of 100 lies halfway between the fourth and fifth of the eight seeds.
        touch(colors, MotionEvent.ACTION_MOVE, colors.getWidth() / 2f, 5);
        assertEquals(Color.rgb(0, 255, 128), overlay.getCurrentTextColor());
        // The reverse lookup returns 50 as the first position with that exact colour. A colour at
        // no position gives -1.
        assertEquals(50, colors.getColorIndexPosition(Color.rgb(0, 255, 128)));
        assertEquals(-1, colors.getColorIndexPosition(Color.rgb(1, 2, 3)));
    }

    @Test
    public void saveWritesTheFramedPhotoAndShowsIt() throws IOException {
        ThirdActivity editor = openEditor();
        editor.findViewById(R.id.iv_btn_save).performClick();
        // Save is expected to write image<digits>.png into a Mobile_Frames directory, show a
        // toast, and start Showimage.
        File saved = ThirdActivity.file;
        assertEquals("Mobile_Frames", saved.getParentFile().getName());
        assertTrue(saved.getName().matches("image\\d+\\.png"));
        assertEquals("Image Saved to SD Card", ShadowToast.getTextOfLatestToast());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.mobile_frame_3);
        // Pixel (1, 1) of the saved image must equal the frame's pixel (0, 0), and the middle at
        // (100, 100) the blue photo beneath it.
        assertEquals(frame.getPixel(0, 0), png.getPixel(1, 1));
        assertEquals(Color.BLUE, png.getPixel(100, 100));
        ImageView shown = (ImageView) next(editor, Showimage.class).findViewById(R.id.saved_img);
        // The viewer decodes the whole saved file, so its width matches.
        assertEquals(png.getWidth(), bitmapWidth(shown));
    }

    @Test
    public void shareOffersTheSavedPngThroughTheProvider() throws IOException {
        ThirdActivity editor = openEditor();
        editor.findViewById(R.id.iv_btn_share).performClick();
        // Share must go through a chooser wrapping ACTION_SEND, with a read grant and a content
        // URI.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading back through the resolver checks that the URI serves the same bytes as
        // ThirdActivity.file.
        try (InputStream in = editor.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(ThirdActivity.file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void backClosesTheStripAsksBeforeLeavingOrGoesHome() throws IOException {
        ThirdActivity editor = openEditor();
        // Other keys keep their own use.
        press(editor, KeyEvent.KEYCODE_VOLUME_UP);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // While the strip is open, Back only hides it: no dialog appears and the activity keeps
        // running.
        editor.findViewById(R.id.iv_btn_frames).performClick();
        back(editor);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.my_recycler_view).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(editor.isFinishing());
        // With the strip closed, Back opens an Exit dialog. Its negative button finishes the
        // editor.
        back(editor);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(exit).getTitle());
        assertTrue(exit.isShowing());
        assertFalse(editor.isFinishing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());

        ThirdActivity other = openEditor();
        back(other);
        // The positive button is expected to save first, so the file exists, and then start the
        // home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ThirdActivity.file.exists());
        next(other, FirstActivity.class);
        // After a save has shown Showimage, Back goes straight to the home screen without a
        // dialog.
        other.findViewById(R.id.iv_btn_save).performClick();
        shadowOf(other).getNextStartedActivity();
        back(other);
        next(other, FirstActivity.class);
    }
}
