/*
 * Rebuilds objects of many Parcelable classes from a Parcel and makes arrays for the same classes,
 * with the class picked by the type number an instance is built with. Most branches read a tagged
 * layout. ParcelReader.validateObjectHeader gives an end position, a loop reads one header int per
 * field and dispatches on its low 16 bits, unknown ids go to skipUnknownField, and ensureAtEnd
 * runs before the constructor is called. The sparse-array and default branches read fixed
 * sequences, and the ParcelImpl branch hands the parcel to its constructor. Two static helpers
 * write, through ParcelWriter, the tagged layouts that the zzbg and zzpl branches read back.
 */
package com.google.android.material.internal;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.stats.WakeLockEvent;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzoq;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.badge.BadgeState;

import work.ParcelReader;
import writer.ParcelWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * createFromParcel and newArray switch on the same type value, so a number added to one switch
 * must be added to the other with the matching class. Values 0 through 28 have their own branches.
 * Every other value, negatives included, lands in the default branch of both switches, which
 * handles BadgeState.State.
 */
public final class ParcelableTypeCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and never changed. It is the only field, so all decoding state
     * lives in locals of createFromParcel, and separate calls on one instance do not affect each
     * other.
     */
    public final int type;

    /**
     * No range check is made here. An out-of-range value is accepted and later routed to the
     * default branches of both switches.
     */
    public ParcelableTypeCreator(int i) {
        this.type = i;
    }

    /**
     * Writes a zzbg as a tagged object with field ids 2 through 5, the same ids the type-9 branch
     * of createFromParcel reads back: ids 2 and 4 as strings, id 3 as a nested Parcelable written
     * with the caller's flags, and id 5 as a long. That reader dispatches per header, so the field
     * order matters less than keeping beginObjectHeader first and finishObjectHeader last.
     */
    public static void writeRecordToParcel(zzbg record, Parcel parcel, int flags) {
        // 20293 is the id of the object header
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, record.o);
        ParcelWriter.writeParcelable(parcel, 3, record.p, flags);
        ParcelWriter.writeString(parcel, 4, record.q);
        // The header for id 5 is written by hand with 8, the byte size of the long written right
        // after it. The two calls form one field and must stay adjacent in this order.
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(record.r);
        // Takes the start position returned by beginObjectHeader, so the two calls pair up around
        // the field writes. Every field write belongs before this call.
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Writes a zzpl under field ids 1, 2, 3, 4, 6, 7 and 8, matching the type-14 branch of
     * createFromParcel. Id 5 is never written here, so a value sent through this method and read
     * back by that branch comes out with floatField5 null. Id 8 is written only when the Double is
     * present.
     */
    public static void writeValueToParcel(zzpl value, Parcel dest) {
        int start = ParcelWriter.beginObjectHeader(dest, 20293);
        // Int fields are written as a header with size 4 followed by writeInt. Long and double
        // fields are written as a header with size 8 followed by the eight-byte value. The size
        // argument must match the payload that follows it.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(value.o);
        ParcelWriter.writeString(dest, 2, value.p);
        ParcelWriter.writeHeader(dest, 3, 8);
        dest.writeLong(value.q);
        // The boxed Long goes through writeLongObject instead of a hand-written header. The
        // type-14 reader reads id 4 back with readLongObject.
        ParcelWriter.writeLongObject(dest, 4, value.r);
        ParcelWriter.writeString(dest, 6, value.s);
        ParcelWriter.writeString(dest, 7, value.t);
        Double doubleValue = value.u;
        // A null Double writes nothing for id 8, so the reader keeps its initial null. A present
        // value such as 2.5 is written as header 8 with size 8 followed by the double. The type-14
        // branch then sees a nonzero size and returns 2.5.
        if (doubleValue != null) {
            ParcelWriter.writeHeader(dest, 8, 8);
            dest.writeDouble(doubleValue);
        }
        ParcelWriter.finishObjectHeader(dest, start);
    }

    /**
     * Rebuilds one object, chosen by type, starting at the parcel's current position. In tagged
     * branches a missing field leaves its local at the initial value set above the loop. A
     * repeated id overwrites the earlier value, because each case is a plain assignment.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each case returns directly, so there is no fall-through between branches. Field ids
        // belong only to their own branch, and the same id means a different field in different
        // branches.
        switch (this.type) {
            case 0: {
                // The element count comes first, then the whole key array, then the whole value
                // array, not interleaved pairs. Parcel.readIntArray and readBooleanArray expect a
                // stored length equal to the array passed in and throw a RuntimeException
                // otherwise, so a count that disagrees with the stored arrays fails here. A
                // negative count cannot produce a result, since new int[size] throws
                // NegativeArraySizeException.
                int size = parcel.readInt();
                ParcelableSparseBooleanArray array = new ParcelableSparseBooleanArray(size);
                int[] keys = new int[size];
                boolean[] values = new boolean[size];
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);
                // Pairs are rebuilt by position. For example, with count 2, keys {3, 7} and values
                // {true, false}, the loop puts key 3 with true, then key 7 with false.
                for (int i = 0; i < size; i++) {
                    array.put(keys[i], values[i]);
                }
                return array;
            }
            case 1: {
                // Same layout as the boolean case, with the value array also read as ints. For
                // count 1, keys {4} and values {9}, the result holds key 4 with value 9.
                int size = parcel.readInt();
                ParcelableSparseIntArray array = new ParcelableSparseIntArray(size);
                int[] keys = new int[size];
                int[] values = new int[size];
                parcel.readIntArray(keys);
                parcel.readIntArray(values);
                for (int i = 0; i < size; i++) {
                    array.put(keys[i], values[i]);
                }
                return array;
            }
            case 2: {
                // validateObjectHeader returns the position where this object ends. The loop below
                // consumes one field per turn until dataPosition reaches it, and ensureAtEnd is
                // then given the same end. Every tagged branch below repeats this pattern.
                int end = ParcelReader.validateObjectHeader(parcel);
                // These initial values are what the constructor receives for any id absent from
                // the parcel: zero, false or null in this branch.
                int intField1 = 0;
                int intField5 = 0;
                int intField11 = 0;
                int intField14 = 0;
                boolean boolField18 = false;
                String stringField4 = null;
                ArrayList listField6 = null;
                String stringField12 = null;
                String stringField10 = null;
                String stringField13 = null;
                String stringField17 = null;
                long longField2 = 0;
                long longField8 = 0;
                long longField16 = 0;
                float floatField15 = 0.0f;
                // Each turn reads one header int and hands the whole header, together with the
                // parcel, to the read call for its id. That call consumes the field's payload
                // before the next header is read.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The cast to char keeps only the low 16 bits of the header as the field id,
                    // so headers 1 and 65537 both select case 1. The rest of the header is not
                    // inspected here but is still passed on to the read call.
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            longField2 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            stringField4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            intField5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            listField6 = ParcelReader.createStringList(parcel, header);
                            break;
                        case 8:
                            longField8 = ParcelReader.readLong(parcel, header);
                            break;
                        case 10:
                            stringField10 = ParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            intField11 = ParcelReader.readInt(parcel, header);
                            break;
                        case 12:
                            stringField12 = ParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            stringField13 = ParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            intField14 = ParcelReader.readInt(parcel, header);
                            break;
                        case 15:
                            // The float is read directly with parcel.readFloat, after
                            // checkFieldSize has checked the header against a four-byte payload.
                            ParcelReader.checkFieldSize(parcel, header, 4);
                            floatField15 = parcel.readFloat();
                            break;
                        case 16:
                            longField16 = ParcelReader.readLong(parcel, header);
                            break;
                        case 17:
                            stringField17 = ParcelReader.createString(parcel, header);
                            break;
                        case 18:
                            boolField18 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            // Ids 3, 7 and 9 have no case here. Such fields, like any id above 18,
                            // go to skipUnknownField and do not reach the WakeLockEvent.
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor argument order is not id order: intField11 is passed third and
                // stringField4 fourth. Changing ids or locals means checking this call position by
                // position.
                return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, listField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, boolField18);
            }
            case 3: {
                // Decodes a GoogleSignInAccount from ids 1 through 12. Nested values use their
                // creators: Uri.CREATOR for id 6 and Scope.CREATOR for the elements of the list at
                // id 10.
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                Uri uri = null;
                String stringField7 = null;
                String stringField9 = null;
                ArrayList scopes = null;
                String stringField11 = null;
                String stringField12 = null;
                long longField8 = 0;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            stringField4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            stringField5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            stringField7 = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            longField8 = ParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            stringField9 = ParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            // The list elements come through Scope.CREATOR. An absent id 10 leaves
                            // scopes null rather than an empty list.
                            scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            stringField11 = ParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            stringField12 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new GoogleSignInAccount(intField1, stringField2, stringField3, stringField4, stringField5, uri, stringField7, longField8, stringField9, scopes, stringField11, stringField12);
            }
            case 4: {
                // Decodes GoogleSignInOptions from ids 1 through 10. The extensions are collected
                // as a list during the loop and turned into a map only after the loop and
                // ensureAtEnd have run.
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField7 = null;
                String stringField8 = null;
                String stringField10 = null;
                Account account = null;
                ArrayList extensions = null;
                ArrayList scopes = null;
                int intField1 = 0;
                boolean boolField4 = false;
                boolean boolField5 = false;
                boolean boolField6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 4:
                            boolField4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            boolField5 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            boolField6 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            stringField8 = ParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            // The list at id 9 uses GoogleSignInOptionsExtensionParcelable.CREATOR
                            // for its elements. The type-16 branch of this class builds that same
                            // class.
                            extensions = ParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                            break;
                        case 10:
                            stringField10 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                Parcelable.Creator creator = GoogleSignInOptions.CREATOR;
                // The constructor receives a map rather than the list, keyed by each extension's p
                // value. When id 9 is absent, the map stays empty rather than null.
                HashMap extensionMap = new HashMap();
                if (extensions != null) {
                    int size = extensions.size();
                    int index = 0;
                    while (index < size) {
                        Object obj = extensions.get(index);
                        index++;
                        GoogleSignInOptionsExtensionParcelable extension = (GoogleSignInOptionsExtensionParcelable) obj;
                        // HashMap.put replaces on an equal key, so when two extensions share a p
                        // value only the later one in the list survives. For example, keys 1, 2, 1
                        // leave a map of two entries, with the third extension under key 1.
                        extensionMap.put(extension.p, extension);
                    }
                }
                // Arguments follow ids 1 through 8, then the map built from id 9, then id 10.
                return new GoogleSignInOptions(intField1, scopes, account, boolField4, boolField5, boolField6, stringField7, stringField8, extensionMap, stringField10);
            }
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField2 = 0;
                long longField1 = 0;
                long longField3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Works like a switch written as an if chain. Id 1 is a long, id 2 an int and
                    // id 3 a long, and every other id goes to skipUnknownField.
                    if (c == 1) {
                        longField1 = ParcelReader.readLong(parcel, header);
                    } else if (c != 2) {
                        if (c != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            longField3 = ParcelReader.readLong(parcel, header);
                        }
                    } else {
                        intField2 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The zzaf constructor takes id 1, then id 2, then id 3.
                return new zzaf(longField1, intField2, longField3);
            }
            case 6: {
                // Decodes a zzah from ids 2 through 12. Ids 8, 10 and 12 are nested zzbg objects
                // read with zzbg.CREATOR, and id 4 is a nested zzpl read with zzpl.CREATOR.
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField2 = null;
                String stringField3 = null;
                zzpl parcelableField4 = null;
                String stringField7 = null;
                zzbg parcelableField8 = null;
                zzbg parcelableField10 = null;
                zzbg parcelableField12 = null;
                long longField5 = 0;
                long longField9 = 0;
                long longField11 = 0;
                boolean boolField6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        // Id 1 shares the default branch, so a field tagged 1 is skipped like an
                        // unknown id and nothing from it reaches the zzah.
                        case 1:
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            parcelableField4 = (zzpl) ParcelReader.createParcelable(parcel, header, zzpl.CREATOR);
                            break;
                        case 5:
                            longField5 = ParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            boolField6 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            parcelableField8 = (zzbg) ParcelReader.createParcelable(parcel, header, zzbg.CREATOR);
                            break;
                        case 9:
                            longField9 = ParcelReader.readLong(parcel, header);
                            break;
                        case 10:
                            parcelableField10 = (zzbg) ParcelReader.createParcelable(parcel, header, zzbg.CREATOR);
                            break;
                        case 11:
                            longField11 = ParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            parcelableField12 = (zzbg) ParcelReader.createParcelable(parcel, header, zzbg.CREATOR);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments run in id order from 2 to 12. Absent nested objects are passed as null
                // and absent longs as 0.
                return new zzah(stringField2, stringField3, parcelableField4, longField5, boolField6, stringField7, parcelableField8, longField9, parcelableField10, longField11, parcelableField12);
            }
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 1 is kept, and every other id is skipped. If id 1 appears more than
                    // once, the last Bundle wins. An absent id 1 yields a zzao built with null.
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzao(bundle);
            }
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Unlike the type-7 branch, the Bundle comes from id 2 and id 1 is skipped, so
                    // the two layouts are not interchangeable even though each holds a single
                    // Bundle.
                    if (((char) header) != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzbe(bundle);
            }
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField2 = null;
                zzbe parcelableField3 = null;
                String stringField4 = null;
                long longField5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // The ids and kinds here are exactly those writeRecordToParcel emits: string
                    // at 2, nested zzbe at 3, string at 4 and long at 5. A zzbg written by that
                    // method therefore reads back field for field.
                    if (c == 2) {
                        stringField2 = ParcelReader.createString(parcel, header);
                    } else if (c == 3) {
                        // The nested object at id 3 is read with zzbe.CREATOR and stays null when
                        // the id is absent.
                        parcelableField3 = (zzbe) ParcelReader.createParcelable(parcel, header, zzbe.CREATOR);
                    } else if (c == 4) {
                        stringField4 = ParcelReader.createString(parcel, header);
                    } else if (c != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        longField5 = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzbg(stringField2, parcelableField3, stringField4, longField5);
            }
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField1 = null;
                int intField3 = 0;
                long longField2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 1 is a string, id 2 a long and id 3 an int. The zzoh constructor takes
                    // string, int, long, so stringField1, intField3 and longField2 are passed in
                    // that order below.
                    if (c == 1) {
                        stringField1 = ParcelReader.createString(parcel, header);
                    } else if (c == 2) {
                        longField2 = ParcelReader.readLong(parcel, header);
                    } else if (c != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intField3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzoh(stringField1, intField3, longField2);
            }
            case 11: {
                // Decodes a zzom from seven fields: longs at ids 1 and 6, a byte array at 2,
                // strings at 3 and 7, a Bundle at 4 and an int at 5. The constructor takes them in
                // id order.
                int end = ParcelReader.validateObjectHeader(parcel);
                long longField1 = 0;
                long longField6 = 0;
                String stringField3 = null;
                Bundle bundle = null;
                String stringField7 = null;
                byte[] bytes = null;
                int intField5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            longField1 = ParcelReader.readLong(parcel, header);
                            break;
                        case 2:
                            bytes = ParcelReader.createByteArray(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            bundle = ParcelReader.createBundle(parcel, header);
                            break;
                        case 5:
                            intField5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            longField6 = ParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzom(longField1, bytes, stringField3, bundle, intField5, longField6, stringField7);
            }
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList values = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        ArrayList list;
                        // The integer list is read inline: readSize gives the payload length for
                        // id 1, and start records where that payload begins. A zero length means
                        // the field carries no list, and values becomes null. Otherwise the first
                        // int is the element count, and that many ints follow.
                        int size = ParcelReader.readSize(parcel, header);
                        int start = parcel.dataPosition();
                        if (size == 0) {
                            list = null;
                        } else {
                            list = new ArrayList();
                            int count = parcel.readInt();
                            for (int i = 0; i < count; i++) {
                                list.add(Integer.valueOf(parcel.readInt()));
                            }
                            // Jumping to start + size lets the payload length, not the count,
                            // decide where reading resumes. For count 2 the payload is 4 + 2 × 4 =
                            // 12 bytes, so with size 12 the jump lands where reading already is.
                            // With size 16, the last four bytes are skipped.
                            parcel.setDataPosition(start + size);
                        }
                        // values is replaced on every id-1 field, so with duplicates the last list
                        // wins.
                        values = list;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzoo(values);
            }
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList entries = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The list at id 1 holds zzom elements read with zzom.CREATOR. The type-11
                        // branch of this class also builds zzom.
                        entries = ParcelReader.createTypedList(parcel, header, zzom.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzoq(entries);
            }
            case 14: {
                // Decodes a zzpl in the layout writeValueToParcel produces. The boxed fields start
                // as null so that an absent field can be told apart from a zero. Id 4 uses
                // readLongObject, and ids 5 and 8 are read inline below.
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                String stringField2 = null;
                long longField3 = 0;
                Long longField4 = null;
                Float floatField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                Double doubleField8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            longField3 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            longField4 = ParcelReader.readLongObject(parcel, header);
                            break;
                        case 5:
                            // A zero payload length for id 5 means the Float is absent and stays
                            // null. Any other length is first checked by checkSize against four
                            // bytes, and only then is the float read.
                            int floatSize = ParcelReader.readSize(parcel, header);
                            if (floatSize != 0) {
                                ParcelReader.checkSize(parcel, floatSize, 4);
                                floatField5 = parcel.readFloat();
                                break;
                            } else {
                                floatField5 = null;
                                break;
                            }
                        case 6:
                            stringField6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            // Same pattern as id 5, with an eight-byte Double. writeValueToParcel
                            // never writes a zero-length id 8. For a null Double it omits the
                            // field, which also leaves doubleField8 null.
                            int doubleSize = ParcelReader.readSize(parcel, header);
                            if (doubleSize != 0) {
                                ParcelReader.checkSize(parcel, doubleSize, 8);
                                doubleField8 = parcel.readDouble();
                                break;
                            } else {
                                doubleField8 = null;
                                break;
                            }
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The zzpl constructor takes the eight values in id order, 1 through 8.
                return new zzpl(intField1, stringField2, longField3, longField4, floatField5, stringField6, stringField7, doubleField8);
            }
            case 15: {
                // Decodes a zzr from ids 2 through 38. Defaults are not uniform: most numbers
                // start at 0 and booleans at false, but intField30 starts at 100, boolField9 and
                // boolField16 at true, and longField11 at -2147483648, which is Integer.MIN_VALUE
                // widened to long. Whichever of these ids is missing, its default is what the
                // constructor receives.
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean boolField10 = false;
                int intField15 = 0;
                boolean boolField18 = false;
                boolean boolField28 = false;
                int intField32 = 0;
                int intField38 = 0;
                long longField6 = 0;
                long longField7 = 0;
                long longField14 = 0;
                long longField22 = 0;
                long longField29 = 0;
                long longField34 = 0;
                long longField37 = 0;
                // Ids 25, 26, 31 and 36 default to an empty string, so a missing one reaches zzr
                // as an empty string. Missing ids 2, 3, 4, 5, 8, 12, 27 and 35 reach it as null
                // instead.
                String stringField25 = "";
                String stringField26 = "";
                String stringField31 = "";
                String stringField36 = "";
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                String stringField8 = null;
                String stringField12 = null;
                Boolean boolField21 = null;
                ArrayList listField23 = null;
                String stringField27 = null;
                String stringField35 = null;
                int intField30 = 100;
                boolean boolField9 = true;
                boolean boolField16 = true;
                long longField11 = -2147483648L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 1, 13, 17, 19, 20, 24 and 33, and any id above 38, have no case. They
                    // are skipped, and nothing from them reaches the zzr.
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            stringField4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            stringField5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            longField6 = ParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            longField7 = ParcelReader.readLong(parcel, header);
                            break;
                        case 8:
                            stringField8 = ParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            boolField9 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            boolField10 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            longField11 = ParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            stringField12 = ParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            longField14 = ParcelReader.readLong(parcel, header);
                            break;
                        case 15:
                            intField15 = ParcelReader.readInt(parcel, header);
                            break;
                        case 16:
                            boolField16 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 18:
                            boolField18 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 21:
                            // Id 21 is a nullable Boolean stored as an int. A zero payload length
                            // leaves null. Otherwise checkSize requires four bytes and any nonzero
                            // int gives true, so a stored 2 decodes as true and a stored 0 as
                            // false.
                            int boolSize = ParcelReader.readSize(parcel, header);
                            if (boolSize != 0) {
                                ParcelReader.checkSize(parcel, boolSize, 4);
                                boolField21 = parcel.readInt() != 0;
                                break;
                            } else {
                                boolField21 = null;
                                break;
                            }
                        case 22:
                            longField22 = ParcelReader.readLong(parcel, header);
                            break;
                        case 23:
                            listField23 = ParcelReader.createStringList(parcel, header);
                            break;
                        case 25:
                            stringField25 = ParcelReader.createString(parcel, header);
                            break;
                        case 26:
                            stringField26 = ParcelReader.createString(parcel, header);
                            break;
                        case 27:
                            stringField27 = ParcelReader.createString(parcel, header);
                            break;
                        case 28:
                            boolField28 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 29:
                            longField29 = ParcelReader.readLong(parcel, header);
                            break;
                        case 30:
                            intField30 = ParcelReader.readInt(parcel, header);
                            break;
                        case 31:
                            stringField31 = ParcelReader.createString(parcel, header);
                            break;
                        case 32:
                            intField32 = ParcelReader.readInt(parcel, header);
                            break;
                        case 34:
                            longField34 = ParcelReader.readLong(parcel, header);
                            break;
                        case 35:
                            stringField35 = ParcelReader.createString(parcel, header);
                            break;
                        case 36:
                            stringField36 = ParcelReader.createString(parcel, header);
                            break;
                        case 37:
                            longField37 = ParcelReader.readLong(parcel, header);
                            break;
                        case 38:
                            intField38 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments are passed in ascending id order, 2 to 38, skipping the ids that have
                // no case. A new id needs its local inserted at the matching position in this
                // call.
                return new zzr(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, boolField9, boolField10, longField11, stringField12, longField14, intField15, boolField16, boolField18, boolField21, longField22, listField23, stringField25, stringField26, stringField27, boolField28,
                        longField29, intField30, stringField31, intField32, longField34, stringField35, stringField36, longField37, intField38);
            }
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                int intField1 = 0;
                int intField2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Two ints at ids 1 and 2 and a Bundle at id 3, passed to the constructor in
                    // that order.
                    if (c == 1) {
                        intField1 = ParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        intField2 = ParcelReader.readInt(parcel, header);
                    } else if (c != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new GoogleSignInOptionsExtensionParcelable(intField1, intField2, bundle);
            }
            case 17: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                int intField2 = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = ParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        intField2 = ParcelReader.readInt(parcel, header);
                    } else if (c != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The Intent at id 3 is rebuilt with Intent.CREATOR. An absent id 3 leaves
                        // it null.
                        intent = (Intent) ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zaa(intField1, intField2, intent);
            }
            case 18: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList listField1 = null;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        // Id 1 is a list of strings and id 2 a single string. zag receives them in
                        // that order.
                        listField1 = ParcelReader.createStringList(parcel, header);
                    } else if (c != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        stringField2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zag(listField1, stringField2);
            }
            case 19: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                zat parcelableField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = ParcelReader.readInt(parcel, header);
                    } else if (c != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Id 2 is a nested zat read with zat.CREATOR. When it is absent, zai
                        // receives null.
                        parcelableField2 = (zat) ParcelReader.createParcelable(parcel, header, zat.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zai(intField1, parcelableField2);
            }
            case 20: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                ConnectionResult connectionResult = null;
                zav parcelableField3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = ParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        // Two nested objects: a ConnectionResult at id 2, the same class the
                        // type-21 branch builds, and a zav at id 3.
                        connectionResult = (ConnectionResult) ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (c != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        parcelableField3 = (zav) ParcelReader.createParcelable(parcel, header, zav.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zak(intField1, connectionResult, parcelableField3);
            }
            case 21: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                int intField2 = 0;
                String stringField4 = null;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = ParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        intField2 = ParcelReader.readInt(parcel, header);
                    } else if (c == 3) {
                        // The constructor takes int, int, PendingIntent, string, matching ids 1
                        // through 4 in order.
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (c != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        stringField4 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ConnectionResult(intField1, intField2, pendingIntent, stringField4);
            }
            case 22: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField1 = null;
                int intField2 = 0;
                // longField3 starts at -1 rather than 0. A Feature whose parcel lacks id 3 is
                // therefore built with -1, while a parcel that stores 0 at id 3 gives 0.
                long longField3 = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        stringField1 = ParcelReader.createString(parcel, header);
                    } else if (c == 2) {
                        intField2 = ParcelReader.readInt(parcel, header);
                    } else if (c != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        longField3 = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Feature(stringField1, intField2, longField3);
            }
            case 23: {
                // Decodes a zzo from a string at id 1, booleans at ids 2, 3, 5 and 6, and an
                // IBinder at id 4 read with readIBinder. The constructor takes them in id order.
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField1 = null;
                boolean boolField2 = false;
                boolean boolField3 = false;
                boolean boolField5 = false;
                IBinder binder = null;
                boolean boolField6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            stringField1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            boolField2 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            boolField3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 5:
                            boolField5 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            boolField6 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzo(stringField1, boolField2, boolField3, binder, boolField5, boolField6);
            }
            case 24: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField2 = null;
                int intField4 = 0;
                int intField3 = 0;
                boolean boolField1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Id 1 here is a boolean. The zzq constructor takes ids 1, 2, 3 and 4 in
                    // order, even though the locals are declared in a different order.
                    if (c == 1) {
                        boolField1 = ParcelReader.readBoolean(parcel, header);
                    } else if (c == 2) {
                        stringField2 = ParcelReader.createString(parcel, header);
                    } else if (c == 3) {
                        intField3 = ParcelReader.readInt(parcel, header);
                    } else if (c != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intField4 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzq(boolField1, stringField2, intField3, intField4);
            }
            case 25: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField1 = null;
                IBinder binder = null;
                boolean boolField3 = false;
                boolean boolField4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        stringField1 = ParcelReader.createString(parcel, header);
                    } else if (c == 2) {
                        // The IBinder at id 2 is read with readIBinder and passed as the second
                        // argument to zzs.
                        binder = ParcelReader.readIBinder(parcel, header);
                    } else if (c == 3) {
                        boolField3 = ParcelReader.readBoolean(parcel, header);
                    } else if (c != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        boolField4 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzs(stringField1, binder, boolField3, boolField4);
            }
            case 26:
                // No object header is validated here. The ParcelImpl constructor receives the
                // parcel at its current position, and nothing else is read in this branch.
                return new ParcelImpl(parcel);
            case 27: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                ParcelFileDescriptor descriptor = null;
                int intField3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = ParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        // A ParcelFileDescriptor at id 2 is read with
                        // ParcelFileDescriptor.CREATOR. BitmapTeleporter then gets id 1, the
                        // descriptor and id 3, in that order.
                        descriptor = (ParcelFileDescriptor) ParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    } else if (c != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intField3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new BitmapTeleporter(intField1, descriptor, intField3);
            }
            case 28: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                String[] columns = null;
                CursorWindow[] windows = null;
                int intField3 = 0;
                int intField1000 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        // Column names at id 1 are read inline, and a zero payload length leaves
                        // columns null. Otherwise Parcel.createStringArray reads the array, and
                        // the position is then moved to start + size, so the payload length
                        // decides where the next header is read.
                        int size = ParcelReader.readSize(parcel, header);
                        int start = parcel.dataPosition();
                        if (size == 0) {
                            columns = null;
                        } else {
                            columns = parcel.createStringArray();
                            parcel.setDataPosition(start + size);
                        }
                    } else if (c == 2) {
                        // The CursorWindow objects at id 2 come through createTypedArray with
                        // CursorWindow.CREATOR. An absent id 2 leaves windows null.
                        windows = (CursorWindow[]) ParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
                    } else if (c == 3) {
                        intField3 = ParcelReader.readInt(parcel, header);
                    } else if (c != 4) {
                        // Id 1000 is handled besides ids 1 to 4. It is reached after the c != 4
                        // test, and every other id falls to skipUnknownField.
                        if (c != 1000) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            intField1000 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor receives the int from id 1000 first, then columns, windows, id 3
                // and the Bundle from id 4. The two lookup tables below are filled in on the
                // result afterwards.
                DataHolder dataHolder = new DataHolder(intField1000, columns, windows, intField3, bundle);
                // map each column name to its index
                dataHolder.q = new Bundle();
                // The loop reads dataHolder.p, not the local columns array, and stops at its
                // length. Bundle.putInt replaces an existing key, so a name appearing twice keeps
                // its later index: names a, b, a end as a with 2 and b with 1.
                int index = 0;
                while (true) {
                    String[] holderColumns = dataHolder.p;
                    if (index >= holderColumns.length) {
                        break;
                    }
                    dataHolder.q.putInt(holderColumns[index], index);
                    index++;
                }
                // running row offset of each cursor window
                CursorWindow[] holderWindows = dataHolder.r;
                // u gets one slot per element of dataHolder.r. Each slot receives the running
                // value of rowOffset as it stood before that window was counted.
                dataHolder.u = new int[holderWindows.length];
                int rowOffset = 0;
                for (int windowIndex = 0; windowIndex < holderWindows.length; windowIndex++) {
                    dataHolder.u[windowIndex] = rowOffset;
                    // rowOffset cancels out, so after this line rowOffset equals the current
                    // window's start position plus its row count. For window 0 starting at 0 with
                    // 10 rows and window 1 starting at 10 with 5 rows, u becomes {0, 10}. If
                    // window 1 started at 8 with 5 rows instead, u is still {0, 10} and rowOffset
                    // ends at 13.
                    rowOffset += holderWindows[windowIndex].getNumRows() - (rowOffset - holderWindows[windowIndex].getStartPosition());
                }
                return dataHolder;
            }
            default: {
                // Any type outside 0 through 28 decodes a BadgeState.State from a fixed sequence
                // with no headers. Values are read strictly in order, so one missing or extra read
                // shifts every value after it into the wrong field.
                BadgeState.State state = new BadgeState.State(0);
                state.w = 255;
                state.y = -2;
                state.z = -2;
                state.A = -2;
                state.H = Boolean.TRUE;
                // Plain ints and strings are read directly. The nullable Integer, Boolean and
                // Locale fields go through readSerializable and a cast: a stored value of another
                // class makes the cast throw ClassCastException, while a stored null passes the
                // cast and stays null.
                state.o = parcel.readInt();
                state.p = (Integer) parcel.readSerializable();
                state.q = (Integer) parcel.readSerializable();
                state.r = (Integer) parcel.readSerializable();
                state.s = (Integer) parcel.readSerializable();
                state.t = (Integer) parcel.readSerializable();
                state.u = (Integer) parcel.readSerializable();
                state.v = (Integer) parcel.readSerializable();
                state.w = parcel.readInt();
                state.x = parcel.readString();
                state.y = parcel.readInt();
                state.z = parcel.readInt();
                state.A = parcel.readInt();
                state.C = parcel.readString();
                state.D = parcel.readString();
                state.E = parcel.readInt();
                state.G = (Integer) parcel.readSerializable();
                state.I = (Integer) parcel.readSerializable();
                state.J = (Integer) parcel.readSerializable();
                state.K = (Integer) parcel.readSerializable();
                state.L = (Integer) parcel.readSerializable();
                state.M = (Integer) parcel.readSerializable();
                state.N = (Integer) parcel.readSerializable();
                // Q is read before O and P. The order here is the wire order, so reordering these
                // lines would put the values in the wrong fields.
                state.Q = (Integer) parcel.readSerializable();
                state.O = (Integer) parcel.readSerializable();
                state.P = (Integer) parcel.readSerializable();
                state.H = (Boolean) parcel.readSerializable();
                state.B = (Locale) parcel.readSerializable();
                state.R = (Boolean) parcel.readSerializable();
                state.S = (Integer) parcel.readSerializable();
                return state;
            }
        }
    }

    /**
     * Returns an array of the class that createFromParcel builds for the same type, with i slots
     * that all start null. A negative i throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ParcelableSparseBooleanArray[i];
            case 1:
                return new ParcelableSparseIntArray[i];
            case 2:
                return new WakeLockEvent[i];
            case 3:
                return new GoogleSignInAccount[i];
            case 4:
                return new GoogleSignInOptions[i];
            case 5:
                return new zzaf[i];
            case 6:
                return new zzah[i];
            case 7:
                return new zzao[i];
            case 8:
                return new zzbe[i];
            case 9:
                return new zzbg[i];
            case 10:
                return new zzoh[i];
            case 11:
                return new zzom[i];
            case 12:
                return new zzoo[i];
            case 13:
                return new zzoq[i];
            case 14:
                return new zzpl[i];
            case 15:
                return new zzr[i];
            case 16:
                return new GoogleSignInOptionsExtensionParcelable[i];
            case 17:
                return new zaa[i];
            case 18:
                return new zag[i];
            case 19:
                return new zai[i];
            case 20:
                return new zak[i];
            case 21:
                return new ConnectionResult[i];
            case 22:
                return new Feature[i];
            case 23:
                return new zzo[i];
            case 24:
                return new zzq[i];
            case 25:
                return new zzs[i];
            case 26:
                return new ParcelImpl[i];
            case 27:
                return new BitmapTeleporter[i];
            case 28:
                return new DataHolder[i];
            // Mirrors the default branch of createFromParcel, so every type outside 0 through 28
            // yields BadgeState.State arrays.
            default:
                return new BadgeState.State[i];
        }
    }
}
