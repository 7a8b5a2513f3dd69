// Stand-in for AndroidX FileProvider: a ContentProvider serving files under the roots named in
// the <paths> XML that its manifest entry gives as meta-data android.support.FILE_PROVIDER_PATHS
// (cache-path, with name and path). getUriForFile(context, authority, file) gives the
// file's content://authority/name/relative-path URI; openFile serves it back.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private String authority;

    /** The roots (name to directory) one provider serves. */
    static final class Paths {
        private final String authority;
        private final Map<String, File> roots = new HashMap<>();

        private Paths(Context context, String authority) {
            this.authority = authority;
            ProviderInfo info = context.getPackageManager()
                    .resolveContentProvider(authority, PackageManager.GET_META_DATA);
            if (info == null) {
                throw new IllegalArgumentException("No provider for authority " + authority);
            }
            try (XmlResourceParser xml = info.loadXmlMetaData(context.getPackageManager(),
                    "android.support.FILE_PROVIDER_PATHS")) {
                if (xml == null) {
                    throw new IllegalArgumentException("No android.support.FILE_PROVIDER_PATHS meta-data");
                }
                for (int type = xml.next(); type != XmlResourceParser.END_DOCUMENT; type = xml.next()) {
                    if (type != XmlResourceParser.START_TAG) {
                        continue;
                    }
                    // Only cache-path is read; AndroidX also maps files-path, external-path and
                    // the other root tags.
                    File base = "cache-path".equals(xml.getName()) ? context.getCacheDir() : null;
                    String path = xml.getAttributeValue(null, "path");
                    if (base != null) {
                        roots.put(xml.getAttributeValue(null, "name"),
                                (path == null ? base : new File(base, path)).getCanonicalFile());
                    }
                }
            } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
                throw new IllegalArgumentException("Cannot read the provider's paths", e);
            }
        }

        /** The content URI of a file under one of the roots. */
        Uri getUriForFile(File file) {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Cannot resolve " + file, e);
            }
            for (Map.Entry<String, File> root : roots.entrySet()) {
                String rootPath = root.getValue().getPath();
                if (path.startsWith(rootPath + "/")) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .encodedPath("/" + Uri.encode(root.getKey()) + "/"
                                    + Uri.encode(path.substring(rootPath.length() + 1), "/"))
                            .build();
                }
            }
            throw new IllegalArgumentException("No configured root holds " + path);
        }

        File file(Uri uri) throws FileNotFoundException {
            String path = uri.getEncodedPath().substring(1);
            int slash = path.indexOf('/');
            File root = slash < 0 ? null : roots.get(Uri.decode(path.substring(0, slash)));
            if (root == null) {
                throw new FileNotFoundException("No file for " + uri);
            }
            // AndroidX canonicalises this file and throws SecurityException if it leaves the root;
            // there is no such check here.
            return new File(root, Uri.decode(path.substring(slash + 1)));
        }
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Paths(context, authority).getUriForFile(file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // AndroidX also throws SecurityException here if the provider is exported or lacks
        // grantUriPermissions.
        authority = info.authority.split(";")[0];
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new Paths(getContext(), authority).file(uri),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // AndroidX returns a cursor of display name and size; this stub returns null.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // AndroidX returns the MIME type from the file extension; here null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // AndroidX deletes the file, returning 1 or 0.
        throw new UnsupportedOperationException("No external deletes");
    }
}
