package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/, see README) for the platform's media provider, which Robolectric lacks: an
 * inserted row gets a real file at external storage / relative_path / _display_name; the row's
 * stream writes that file, and "_data" answers its path. Runs and tests register it as "media".
 */
public class MediaProviderStandIn extends ContentProvider
{
	private final List<File> rows = new ArrayList<File>();

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		File folder = new File(Environment.getExternalStorageDirectory(), values.getAsString("relative_path"));
		folder.mkdirs();
		rows.add(new File(folder, values.getAsString("_display_name")));
		return ContentUris.withAppendedId(uri, rows.size());
	}

	private File file(Uri uri)
	{
		return rows.get((int) ContentUris.parseId(uri) - 1);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// Ignores projection and selection and answers only "_data"; the platform provider honours
		// the requested columns.
		MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
		cursor.addRow(new Object[] {file(uri).getAbsolutePath()});
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// Removes nothing and reports zero rows; the platform provider deletes the row and its
		// file.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
