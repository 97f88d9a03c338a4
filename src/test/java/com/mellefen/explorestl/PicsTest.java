/*
 * Drives Pics through its buttons and answers its requests with receiveResult instead of a camera
 * or a gallery. asked() clicks a button and takes the intent started for a result. chosen() clicks
 * a button, checks that a chooser was started and unwraps the intent inside it. The share buttons
 * stay hidden until a photo is shown, and the tests then check which uri each send carries.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share Pics: a photo from the camera or the gallery, shown, then sent by email or shared. */
@RunWith(RobolectricTestRunner.class)
public class PicsTest {

	private static ShadowActivity.IntentForResult asked(Pics pics, int button) {
		pics.findViewById(button).performClick();
		return shadowOf(pics).getNextStartedActivityForResult();
	}

	private static Intent chosen(Pics pics, int button) {
		pics.findViewById(button).performClick();
		Intent chooser = shadowOf(pics).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void aPhotoFromTheCameraIsShownThenEmailedOrShared() {
		Pics pics = Robolectric.buildActivity(Pics.class).setup().get();
		assertEquals(View.GONE, pics.findViewById(R.id.share).getVisibility());
		ShadowActivity.IntentForResult camera = asked(pics, R.id.take);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// This camera result carries both a uri and a "data" bitmap. The bitmap is shown and the
		// uri is what email and share send.
		shadowOf(pics).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(uri).putExtra("data", photo));
		assertEquals(photo, ((BitmapDrawable) ((ImageView) pics.findViewById(R.id.shareImage)).getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, pics.findViewById(R.id.share).getVisibility());
		assertEquals(View.VISIBLE, pics.findViewById(R.id.emailus).getVisibility());

		Intent email = chosen(pics, R.id.emailus);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// The email goes to one fixed recipient with a fixed subject and the photo as its stream.
		assertArrayEquals(new String[] { "photos@tourism.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("My St. Louis Photo", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(uri, email.getParcelableExtra(Intent.EXTRA_STREAM));
		Intent share = chosen(pics, R.id.share);
		assertEquals("image/jpeg", share.getType());
		assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));

		// A camera result with only the bitmap leads share to send a new, non-null uri instead of
		// the earlier one.
		shadowOf(pics).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Uri saved = chosen(pics, R.id.share).getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(saved != null && !saved.equals(uri));
	}

	@Test
	public void aPickedPhotoIsShownAndACancelChangesNothing() {
		Pics pics = Robolectric.buildActivity(Pics.class).setup().get();
		ShadowActivity.IntentForResult gallery = asked(pics, R.id.choose);
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals("image/*", gallery.intent.getType());
		// A cancel with null data leaves the send buttons hidden.
		shadowOf(pics).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, pics.findViewById(R.id.emailus).getVisibility());

		// A 3200 by 2400 image is stored through MediaStore so that the picked uri can be read
		// back. It is shown scaled to 320 px wide, and share sends that same uri.
		Bitmap photo = Bitmap.createBitmap(3200, 2400, Bitmap.Config.ARGB_8888);
		Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(pics.getContentResolver(), photo, "Arch", null));
		shadowOf(pics).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(320, ((BitmapDrawable) ((ImageView) pics.findViewById(R.id.shareImage)).getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, pics.findViewById(R.id.emailus).getVisibility());
		assertEquals(uri, chosen(pics, R.id.share).getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
