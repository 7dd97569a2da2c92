/*
 * Wraps a Tariff so it can travel in an Android Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection, which write and read then use to give every instance an integer key:
 * the first time an instance appears its key and all fields follow, and later appearances write
 * only the key. read must consume fields in exactly the order write emits them.
 */
package net.cytario.server.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PremiumTariffsObject$Tariff$$Parcelable implements Parcelable, ParcelWrapper<PremiumTariffsObject.Tariff>
{
  private PremiumTariffsObject.Tariff tariff;

  public PremiumTariffsObject$Tariff$$Parcelable(PremiumTariffsObject.Tariff tariff)
  {
    this.tariff = tariff;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.tariff, parcel, flags, new IdentityCollection());
  }

  public static void write(PremiumTariffsObject.Tariff tariff, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // getKey yields -1 for an instance not yet recorded, so the else branch serializes fields only
    // once per instance.
    int key = identityMap.getKey(tariff);

    if (key != -1)
    {
      parcel.writeInt(key);
    }
    else
    {
      key = identityMap.put(tariff);
      parcel.writeInt(key);
      // Field order here must match read line by line; changing one side alone shifts every later
      // value.
      parcel.writeFloat(tariff.amount);
      parcel.writeInt(tariff.dayCount);
      parcel.writeLong(tariff.bandwidth);
      parcel.writeString(tariff.description);
      parcel.writeString(tariff.currency);
      parcel.writeLong(tariff.id);
      parcel.writeLong(tariff.storage);
      parcel.writeString(tariff.sku);
      parcel.writeString(tariff.title);
    }
  }

  public int describeContents()
  {
    return 0;
  }

  public PremiumTariffsObject.Tariff getParcel()
  {
    return this.tariff;
  }

  public static final Parcelable.Creator<PremiumTariffsObject$Tariff$$Parcelable> CREATOR = new Parcelable.Creator<PremiumTariffsObject$Tariff$$Parcelable>()
  {
    public PremiumTariffsObject$Tariff$$Parcelable createFromParcel(Parcel parcel)
    {
      return new PremiumTariffsObject$Tariff$$Parcelable(PremiumTariffsObject$Tariff$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public PremiumTariffsObject$Tariff$$Parcelable[] newArray(int size)
    {
      return new PremiumTariffsObject$Tariff$$Parcelable[size];
    }
  };

  public static PremiumTariffsObject.Tariff read(Parcel parcel, IdentityCollection identityMap)
  {
    int key = parcel.readInt();

    if (identityMap.containsKey(key))
    {
      // A reserved key means the instance is still being built further up the stack, so returning
      // it would hand out a half-filled object.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PremiumTariffsObject.Tariff)identityMap.get(key);
    }

    // The reservation is placed before the fields are read, and the object is stored again under
    // the written key once it is filled.
    int reservedKey = identityMap.reserve();
    PremiumTariffsObject.Tariff tariff = new PremiumTariffsObject.Tariff();
    identityMap.put(reservedKey, tariff);
    tariff.amount = parcel.readFloat();
    tariff.dayCount = parcel.readInt();
    tariff.bandwidth = parcel.readLong();
    tariff.description = parcel.readString();
    tariff.currency = parcel.readString();
    tariff.id = parcel.readLong();
    tariff.storage = parcel.readLong();
    tariff.sku = parcel.readString();
    tariff.title = parcel.readString();
    identityMap.put(key, tariff);
    return tariff;
  }
}
