/*
 * Checks that ImageLoadTask, with its disk cache on, stores an image downloaded from SERVER under
 * kjd/photo on external storage, and that a fresh task then loads the same URL from disk.
 */
package com.evrovia.assistant.util;

import static org.junit.Assert.assertNotNull;

import android.os.Environment;
import android.widget.ImageView;

import com.evrovia.assistant.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The gallery's image disk cache (ImageGalleryBuilder): a downloaded image is kept under /kjd/photo/. */
public class ImageCacheTest extends AppTestBase {

	@Test
	public void downloadedImageIsCachedInFolderMadeWithItsParents() throws Exception {
		// Storage must report mounted for the cache path on external storage to be used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With invalid image data rejected, loadFromDisk passes only when the cached file holds
		// real image bytes.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		String url = SERVER.url() + "/media/photo/p7.png";
		ImageLoadTask task = new ImageLoadTask(new ImageView(app()), 0, 0);
		task.setDiskCacheEnabled(true);
		task.execute(new String[]{url});
		File cached = new File(Environment.getExternalStorageDirectory(), "kjd/photo/p7.png");
		// The download runs in the background; polling stops once the file has bytes.
		waitFor(() -> cached.length() > 0);
		ImageLoadTask next = new ImageLoadTask(new ImageView(app()), 0, 0);
		next.setDiskCacheEnabled(true);
		assertNotNull(next.loadFromDisk(url));
	}
}
