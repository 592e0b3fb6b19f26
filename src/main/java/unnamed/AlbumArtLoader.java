/*
 * Loads artwork for the owning nP dialog on a background thread and hands it back when done. The
 * constructor snapshots the bitmap and URI from the dialog's media description. doInBackground
 * uses that bitmap if there is one; otherwise it opens the URI and decodes a scaled bitmap, and
 * for portrait images it picks a color index. onPreExecute first clears the dialog's result
 * fields. onPostExecute writes artwork, URI, bitmap and color back and calls m(), unless the
 * dialog already holds the same artwork and URI.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.media.MediaDescriptionCompat;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.valvanix.playerz.R;

public final class AlbumArtLoader extends AsyncTask {
  public final nP owner;
  public final Uri artworkUri;
  public final Bitmap artwork;
  public int colorIndex;

  public AlbumArtLoader(nP dialog) {
    this.owner = dialog;
    MediaDescriptionCompat mediaDescriptionCompat = dialog.V;
    Bitmap bitmap = mediaDescriptionCompat == null ? null : mediaDescriptionCompat.o;
    // A recycled bitmap is treated as absent, so the URI path is tried instead.
    this.artwork = bitmap != null && bitmap.isRecycled() ? null : bitmap;
    this.artworkUri = mediaDescriptionCompat != null ? mediaDescriptionCompat.p : null;
  }

  /**
   * Local schemes go through the content resolver; any other scheme is fetched over a URL
   * connection with 30-second connect and read timeouts. Returns null when the resolver yields no
   * stream.
   */
  public BufferedInputStream openStream(Uri uri) throws IOException {
    InputStream stream;
    String scheme = uri.getScheme().toLowerCase();
    if ("android.resource".equals(scheme) || "content".equals(scheme) || "file".equals(scheme)) {
      stream = this.owner.x.getContentResolver().openInputStream(uri);
    } else {
      URLConnection urlConnection = new URL(uri.toString()).openConnection();
      urlConnection.setConnectTimeout(30000);
      urlConnection.setReadTimeout(30000);
      stream = urlConnection.getInputStream();
    }
    if (stream != null) {
      return new BufferedInputStream(stream);
    }
    return null;
  }

  @Override
  public Object doInBackground(Object[] voidArr) {
    Bitmap bitmap = this.artwork;
    if (bitmap == null) {
      Uri uri = this.artworkUri;
      if (uri != null) {
        BufferedInputStream openStream = null;
        try {
          openStream = openStream(uri);
          if (openStream == null) {
            Objects.toString(uri);
            return null;
          }
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          // This first pass only reads the dimensions; a zero width or height means the data
          // cannot be decoded as an image, so nothing is returned.
          BitmapFactory.decodeStream(openStream, null, options);
          if (options.outWidth == 0 || options.outHeight == 0) {
            return null;
          }
          try {
            openStream.reset();
          } catch (IOException e) {
            // Stream cannot be rewound: reopen it for the real decode
            openStream.close();
            openStream = openStream(uri);
            if (openStream == null) {
              Objects.toString(uri);
              return null;
            }
          }
          options.inJustDecodeBounds = false;
          // Downsamples by the largest power of two not above the height divided by the art size,
          // never below 1; for example, a height of 1300 over 240 gives 5, so the sample size is
          // 4.
          options.inSampleSize = Math.max(1,
              Integer.highestOneBit(options.outHeight /
                  this.owner.x.getResources().getDimensionPixelSize(R.dimen.mr_cast_meta_art_size)));
          // Checked after the header pass, so a cancelled task skips the full decode.
          if (isCancelled()) {
            return null;
          }
          bitmap = BitmapFactory.decodeStream(openStream, null, options);
        } catch (IOException e) {
          Objects.toString(uri);
        } finally {
          if (openStream != null) {
            try {
              openStream.close();
            } catch (IOException e) {
            }
          }
        }
      }
    }
    if (bitmap != null && bitmap.isRecycled()) {
      Objects.toString(bitmap);
      return null;
    } else if (bitmap == null || bitmap.getWidth() >= bitmap.getHeight()) {
      // Only portrait artwork gets a background color
    } else {
      // The color index is field d of the first entry in the list that AP produces, or 0 when that
      // list is empty.
      AP ap = new AP(bitmap);
      ap.a = 1;
      List swatches = (List) ap.a().l;
      this.colorIndex = !Collections.unmodifiableList(swatches).isEmpty() ? ((QV) Collections.unmodifiableList(swatches).get(0)).d : 0;
    }
    return bitmap;
  }

  @Override
  public void onPostExecute(Object obj) {
    Bitmap bitmap = (Bitmap) obj;
    nP dialog = this.owner;
    dialog.W = null;
    // A result matching what the dialog already holds is dropped without calling m().
    if (Objects.equals(dialog.X, this.artwork) && Objects.equals(dialog.Y, this.artworkUri)) {
      return;
    }
    dialog.X = this.artwork;
    dialog.a0 = bitmap;
    dialog.Y = this.artworkUri;
    dialog.b0 = this.colorIndex;
    dialog.Z = true;
    dialog.m();
  }

  @Override
  public void onPreExecute() {
    nP dialog = this.owner;
    dialog.Z = false;
    dialog.a0 = null;
    dialog.b0 = 0;
  }
}
