/*
 * Moves a File model through an Android Parcel by writing and reading its package-private fields
 * directly. One IdentityCollection is shared across a single write or read. An instance met a
 * second time is then sent as just its integer key. Folder$$Parcelable reuses write and read
 * through this for the files inside a folder. The field order in write and read must stay
 * identical, since a Parcel carries no field names.
 */
package net.cytario.database.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class File$$Parcelable implements Parcelable, ParcelWrapper<net.cytario.database.models.File> {

    private net.cytario.database.models.File file$$0;

    public File$$Parcelable(net.cytario.database.models.File file$$0) {
        this.file$$0 = file$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(file$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(net.cytario.database.models.File File, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this File was already written in this pass, so only its key
        // goes out and read returns the earlier object.
        int identity = identityMap.getKey(File);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(File));
            parcel.writeInt(File.mode);
            parcel.writeLong(File.size);
            parcel.writeInt(File.nbDownloads);
            parcel.writeLong(File.created);
            parcel.writeString(File.name);
            parcel.writeString(File.modeLabel);
            parcel.writeString(File.folderId);
            parcel.writeString(File.hash);
            parcel.writeString(File.url);
            parcel.writeString(File.fileId);
        }
    }

    @Override
    public net.cytario.database.models.File getParcel() {
        return file$$0;
    }

    public static net.cytario.database.models.File read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is only reserved belongs to an object still being read, so returning it
            // would hand out a half-built instance; reading stops with an exception instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (net.cytario.database.models.File) identityMap.get(identity);
        } else {
            // The empty object is bound to a reserved key before any field is read.
            int key = identityMap.reserve();
            net.cytario.database.models.File File = new net.cytario.database.models.File();
            identityMap.put(key, File);
            File.mode = parcel.readInt();
            File.size = parcel.readLong();
            File.nbDownloads = parcel.readInt();
            File.created = parcel.readLong();
            File.name = parcel.readString();
            File.modeLabel = parcel.readString();
            File.folderId = parcel.readString();
            File.hash = parcel.readString();
            File.url = parcel.readString();
            File.fileId = parcel.readString();
            // Registers the finished object under the key the writer sent, so later occurrences of
            // that key resolve to it.
            identityMap.put(identity, File);
            return File;
        }
    }

    public static final Creator<File$$Parcelable> CREATOR = new Creator<File$$Parcelable>() {
        @Override
        public File$$Parcelable createFromParcel(Parcel parcel) {
            return new File$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public File$$Parcelable[] newArray(int size) {
            return new File$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
