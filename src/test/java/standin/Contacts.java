// Stand-in for the phone's contacts app and its provider (com.android.contacts): the people in the
// address book, the picker that ACTION_PICK on the contacts opens, and the queries of a contact and
// of its phone numbers.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;

/**
 * PEOPLE is shared by Provider and Picker. Because it is a CopyOnWriteArrayList, Picker iterates
 * over a snapshot, and an add during that loop does not throw.
 */
public final class Contacts {
    /** Name and number of each person; the contact id is the place in the list plus one. */
    private static final List<String[]> PEOPLE = new CopyOnWriteArrayList<String[]>();

    private Contacts() {
    }

    public static void add(String name, String number) {
        // Ids follow insertion order, so the first person added is contact 1.
        PEOPLE.add(new String[]{name, number});
    }

    public static void clear() {
        // The list is static, so people stay until this is called, and ids start again from 1
        // afterwards.
        PEOPLE.clear();
    }

    /** The provider and the picker, for the app of this test. */
    public static void install(Application app) {
        // Resolver queries on the contacts authority now reach Provider.
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
        ComponentName picker = new ComponentName(app, Picker.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        // Matches ACTION_PICK with the default category on a content URI of the contacts
        // authority, so picking from ContactsContract.Contacts.CONTENT_URI resolves to Picker.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataAuthority(ContactsContract.AUTHORITY, null);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
    }

    public static class Provider extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            // Phone URIs share the contacts authority, so they are recognised by path prefix;
            // every other path gets the people table.
            if (path.startsWith(Phone.CONTENT_URI.getPath())) {
                // selection: contact_id=N
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.TYPE});
                for (int id = 1; id <= PEOPLE.size(); id++) {
                    // Spaces are removed before comparing, so "contact_id = 2" matches person 2. A
                    // null selection matches everyone, and args are not used, so a selection with
                    // ? never matches.
                    if (selection == null || selection.replace(" ", "").equals(Phone.CONTACT_ID + "=" + id)) {
                        // Each person has exactly one number, always of mobile type.
                        phones.addRow(new Object[]{id, PEOPLE.get(id - 1)[1], Phone.TYPE_MOBILE});
                    }
                }
                return phones;
            }
            MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // A path ending in digits selects one contact (for example .../contacts/2 gives the
            // second person); anything else lists everyone. Projection and order are ignored.
            long only = path.matches(".*/\\d+") ? ContentUris.parseId(uri) : -1;
            for (int id = 1; id <= PEOPLE.size(); id++) {
                if (only < 0 || only == id) {
                    // HAS_PHONE_NUMBER is 1 for each row, since every person has a number.
                    people.addRow(new Object[]{id, PEOPLE.get(id - 1)[0], 1});
                }
            }
            return people;
        }
    }

    /** The contacts app's picker: a list of names; a tap answers with that contact. */
    public static class Picker extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<String> names = new ArrayList<String>();
            for (String[] person : PEOPLE) {
                names.add(person[0]);
            }
            ListView list = new ListView(this);
            list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                    // Position 0 maps to id 1, matching the ids Provider gives.
                    setResult(RESULT_OK, new Intent().setData(
                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, position + 1)));
                    finish();
                }
            });
            setContentView(list);
        }
    }
}
