/*
 * Flattens a MyFilesPresenter.Item into an Android Parcel and rebuilds it, so items can travel as
 * intent extras and bundle entries. The static write and read share one IdentityCollection for
 * each pass. The first time an item is met, its key, id string and isFile flag are written. A
 * repeat of the same instance writes only its key, and read returns the instance it already
 * rebuilt for that key. writeToParcel and CREATOR each start a fresh collection, so every
 * parcelling or unparcelling is a separate pass.
 */
package net.cytario.ui.presenters;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyFilesPresenter$Item$$Parcelable implements Parcelable, ParcelWrapper<MyFilesPresenter.Item> {

    /**
     * The wrapped item; getParcel hands back this same reference.
     */
    private MyFilesPresenter.Item item$$0;

    public MyFilesPresenter$Item$$Parcelable(MyFilesPresenter.Item item) {
        this.item$$0 = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(item$$0, parcel, i, new IdentityCollection());
    }

    public static void write(net.cytario.ui.presenters.MyFilesPresenter.Item item, Parcel parcel, int i, IdentityCollection identityCollection) {
        // A result of -1 means this instance has not yet been written in the current pass.
        int key = identityCollection.getKey(item);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // Write order is key, id, then flag, and read must consume the values in that same
            // order.
            parcel.writeInt(identityCollection.put(item));
            parcel.writeString(item.id);
            // The boolean travels as an int; read treats only 1 as true, so any other value comes
            // back false.
            parcel.writeInt(item.isFile ? 1 : 0);
        }
    }

    @Override
    public MyFilesPresenter.Item getParcel() {
        return item$$0;
    }

    public static net.cytario.ui.presenters.MyFilesPresenter.Item read(Parcel parcel, IdentityCollection identityCollection) {
        int reservation = parcel.readInt();
        if (identityCollection.containsKey(reservation)) {
            // A key that is reserved but not yet filled means this item is still being built
            // higher up the same read, which it cannot finish.
            if (identityCollection.isReserved(reservation)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (net.cytario.ui.presenters.MyFilesPresenter.Item) identityCollection.get(reservation);
            }
        } else {
            // The slot is reserved before construction. Afterwards the item is stored both under
            // that slot and under the key read from the parcel, so later occurrences of the key
            // resolve to this instance.
            int itemId = identityCollection.reserve();
            // Java evaluates arguments left to right, so the id string is read before the flag
            // int, matching write.
            MyFilesPresenter.Item item = new net.cytario.ui.presenters.MyFilesPresenter.Item(parcel.readString(), parcel.readInt() == 1);
            identityCollection.put(itemId, item);
            identityCollection.put(reservation, item);
            return item;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flags are 0.
        return 0;
    }

    public static final Parcelable.Creator<MyFilesPresenter$Item$$Parcelable> CREATOR = new Parcelable.Creator<MyFilesPresenter$Item$$Parcelable>() {
        @Override
        public MyFilesPresenter$Item$$Parcelable createFromParcel(Parcel parcel) {
            return new MyFilesPresenter$Item$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MyFilesPresenter$Item$$Parcelable[] newArray(int i) {
            return new MyFilesPresenter$Item$$Parcelable[i];
        }
    };
}
