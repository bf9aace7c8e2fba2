// Test support: a content provider of the phone that apps only read (contacts, the media store).
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** Answers queries only (the subclass's); writes change nothing, and no type is named. */
public abstract class ReadOnlyProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
