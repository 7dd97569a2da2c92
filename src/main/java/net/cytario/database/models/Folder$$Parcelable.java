/*
 * Moves a Folder and its whole tree of subfolders and files through an Android Parcel. write emits
 * the scalar fields and then each child list as a count followed by nested records. It recurses
 * into itself for subfolders and into File$$Parcelable for files. read consumes the same sequence
 * in the same order to rebuild the tree. One IdentityCollection is shared by every nested call of
 * a pass, so an object that appears twice is sent once and comes back as a single shared instance.
 */
package net.cytario.database.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Folder$$Parcelable implements Parcelable, ParcelWrapper<net.cytario.database.models.Folder> {

    private net.cytario.database.models.Folder Folder$$0;

    public Folder$$Parcelable(net.cytario.database.models.Folder Folder$$2) {
        Folder$$0 = Folder$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(Folder$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(net.cytario.database.models.Folder Folder$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(Folder$$1);
        // Already written in this pass: only the key is sent, so the reader links back to the
        // object it built earlier.
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(Folder$$1));
            parcel$$1.writeInt(Folder$$1.mode);
            parcel$$1.writeLong(Folder$$1.sizeFiles);
            // A null list is written as count -1 and an empty one as 0, so read can restore null
            // and empty separately; a folder with two subfolders writes 2 and then two complete
            // nested records.
            if (Folder$$1.folders == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(Folder$$1.folders.size());
                for (net.cytario.database.models.Folder Folder$$1$$ : Folder$$1.folders) {
                    // Recursion goes as deep as the folder tree, one nested call per level.
                    write(Folder$$1$$, parcel$$1, flags, identityMap$$0);
                }
            }
            parcel$$1.writeString(Folder$$1.parentFolderId);
            parcel$$1.writeLong(Folder$$1.created);
            parcel$$1.writeInt(Folder$$1.nbFiles);
            parcel$$1.writeString(Folder$$1.name);
            parcel$$1.writeInt(Folder$$1.nbFolders);
            if (Folder$$1.files == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(Folder$$1.files.size());
                for (net.cytario.database.models.File File$$0 : Folder$$1.files) {
                    // Files reuse File$$Parcelable's format and the same identity map, so a File
                    // object listed in two folders is written once.
                    File$$Parcelable.write(File$$0, parcel$$1, flags, identityMap$$0);
                }
            }
            parcel$$1.writeString(Folder$$1.modeLabel);
            parcel$$1.writeString(Folder$$1.folderId);
            parcel$$1.writeString(Folder$$1.url);
        }
    }

    @Override
    public net.cytario.database.models.Folder getParcel() {
        return Folder$$0;
    }

    public static net.cytario.database.models.Folder read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$4.readInt();
        if (identityMap$$2.containsKey(identity$$2)) {
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (net.cytario.database.models.Folder) identityMap$$2.get(identity$$2);
        } else {
            // The new folder gets a reserved key before its children are read; a child record
            // pointing back to it would find that reserved key and raise the loop exception
            // instead of receiving a half-filled parent.
            int key$$8 = identityMap$$2.reserve();
            net.cytario.database.models.Folder Folder$$3 = new net.cytario.database.models.Folder();
            identityMap$$2.put(key$$8, Folder$$3);
            Folder$$3.mode = parcel$$4.readInt();
            Folder$$3.sizeFiles = parcel$$4.readLong();
            int int$$41 = parcel$$4.readInt();
            List list$$8;
            // Any negative count, not just -1, yields a null list.
            if (int$$41 < 0) {
                list$$8 = null;
            } else {
                list$$8 = new ArrayList();
                for (int int0$$25 = 0; int0$$25 < int$$41; int0$$25++) {
                    list$$8.add(read(parcel$$4, identityMap$$2));
                }
            }
            Folder$$3.folders = list$$8;
            Folder$$3.parentFolderId = parcel$$4.readString();
            Folder$$3.created = parcel$$4.readLong();
            Folder$$3.nbFiles = parcel$$4.readInt();
            Folder$$3.name = parcel$$4.readString();
            Folder$$3.nbFolders = parcel$$4.readInt();
            int int$$42 = parcel$$4.readInt();
            List list$$9;
            if (int$$42 < 0) {
                list$$9 = null;
            } else {
                list$$9 = new ArrayList();
                for (int int1$$34 = 0; int1$$34 < int$$42; int1$$34++) {
                    list$$9.add(net.cytario.database.models.File$$Parcelable.read(parcel$$4, identityMap$$2));
                }
            }
            Folder$$3.files = list$$9;
            Folder$$3.modeLabel = parcel$$4.readString();
            Folder$$3.folderId = parcel$$4.readString();
            Folder$$3.url = parcel$$4.readString();
            // Registers the completed folder under the key the writer sent, so later
            // back-references in the same parcel resolve to it.
            identityMap$$2.put(identity$$2, Folder$$3);
            return Folder$$3;
        }
    }

    public static final Creator<Folder$$Parcelable> CREATOR = new Creator<Folder$$Parcelable>() {
        @Override
        public Folder$$Parcelable createFromParcel(Parcel parcel$$6) {
            // Each top-level unparcel starts a fresh identity map, so sharing holds only within
            // one parcel.
            return new Folder$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public Folder$$Parcelable[] newArray(int size) {
            return new Folder$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
