/*
 * Wraps a whitelist Ip so it can pass through an Android Parcel, sharing one IdentityCollection
 * across a write or read so each instance gets an integer key. An instance already seen is written
 * as its key alone; a new one is written as its key followed by created, ip, description and id,
 * and read must take them in that same order.
 */
package net.cytario.server.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WhiteIpListObject$Ip$$Parcelable implements Parcelable, ParcelWrapper<WhiteIpListObject.Ip>
{
    private WhiteIpListObject.Ip ip;

    public WhiteIpListObject$Ip$$Parcelable(WhiteIpListObject.Ip ip)
    {
        this.ip = ip;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(this.ip, parcel, flags, new IdentityCollection());
    }

    public static void write(WhiteIpListObject.Ip ip, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this instance has no key yet, so its fields are written once here.
        int key = identityMap.getKey(ip);

        if (key != -1)
        {
            parcel.writeInt(key);
        }
        else
        {
            key = identityMap.put(ip);
            parcel.writeInt(key);
            parcel.writeLong(ip.created);
            parcel.writeString(ip.ip);
            parcel.writeString(ip.description);
            parcel.writeLong(ip.id);
        }
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    public int describeContents()
    {
        return 0;
    }

    public WhiteIpListObject.Ip getParcel()
    {
        return this.ip;
    }

    public static final Parcelable.Creator<WhiteIpListObject$Ip$$Parcelable> CREATOR = new Parcelable.Creator<WhiteIpListObject$Ip$$Parcelable>()
    {
        public WhiteIpListObject$Ip$$Parcelable createFromParcel(Parcel parcel)
        {
            return new WhiteIpListObject$Ip$$Parcelable(WhiteIpListObject$Ip$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public WhiteIpListObject$Ip$$Parcelable[] newArray(int size)
        {
            return new WhiteIpListObject$Ip$$Parcelable[size];
        }
    };

    public static WhiteIpListObject.Ip read(Parcel parcel, IdentityCollection identityMap)
    {
        int key = parcel.readInt();

        if (identityMap.containsKey(key))
        {
            // A reserved key points to an Ip still under construction, which read refuses to
            // return.
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WhiteIpListObject.Ip)identityMap.get(key);
        }

        // Reserving before reading fields lets nested reads see this object as in progress; it is
        // stored again under the key from the parcel once filled.
        int reservedKey = identityMap.reserve();
        WhiteIpListObject.Ip ip = new WhiteIpListObject.Ip();
        identityMap.put(reservedKey, ip);
        ip.created = parcel.readLong();
        ip.ip = parcel.readString();
        ip.description = parcel.readString();
        ip.id = parcel.readLong();
        identityMap.put(key, ip);
        return ip;
    }
}
