/*
 * Rebuilds one of seventeen parcelable types from a Parcel, with the type chosen by the integer
 * given to the constructor, and also writes a GetServiceRequest into a Parcel. Every type except
 * BinderWrapper is read the same way. ParcelReader.validateObjectHeader gives the position where
 * the object's data ends, and a loop reads one header int per field and dispatches on it. Unknown
 * field numbers are skipped, and ensureAtEnd then checks the read position against that end.
 * Fields absent from the parcel keep the values set before the loop. newArray uses the same
 * selector, so arrays match the objects createFromParcel returns, and writeGetServiceRequest
 * writes the field numbers that case 11 reads.
 */
package common.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zax;
import com.google.android.gms.common.internal.zzal;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

import safeparcel.ParcelWriter;
import work.ParcelReader;

/**
 * One creator instance serves many types through creatorType, which drives both switch statements.
 * Any value outside 0 to 15, negative ones included, falls into the default branches that build
 * ApiFeatureRequest.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int creatorType;

    /**
     * The value is stored as given with no range check, so every int is accepted and out-of-range
     * values reach the default branches.
     */
    public ParcelableCreator(int creatorType) {
        this.creatorType = creatorType;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Nothing in the parcel names the type to build: the returned object's class depends only
        // on creatorType, so the creator must match what was written.
        switch (creatorType) {
            case 0: {
                // Despite its name, the returned value is the end of this object's data: the loop
                // below keeps reading only while the current position is before it.
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                String str = null;
                int intValue = 0;
                // If a field number appears twice, the later occurrence wins, because each case
                // just reassigns its local; the same holds in every case below.
                while (parcel.dataPosition() < startPosition) {
                    int readInt = parcel.readInt();
                    // Casting the header to char keeps only its low 16 bits, which the switch uses
                    // as the field number; the full header int is still passed to each
                    // ParcelReader call.
                    switch ((char) readInt) {
                        case 1:
                            intValue = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            str = ParcelReader.createString(parcel, readInt);
                            break;
                        default:
                            // An unrecognised field number is skipped instead of rejected, so
                            // parcels that carry extra fields still decode; the same pattern
                            // recurs in every case below.
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                // Checks the read position against the end bound after the loop and before any
                // object is built from the collected values.
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // A missing field 2 leaves the string null and a missing field 1 leaves the int 0;
                // the constructor takes the string first, the reverse of the field numbers.
                return new ClientIdentity(str, intValue);
            }
            case 1: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                ArrayList arrayList = null;
                int intValue = 0;
                while (parcel.dataPosition() < startPosition) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case 1:
                            intValue = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case 2:
                            // Each list element is decoded with MethodInvocation.CREATOR; the list
                            // stays null when field 2 is absent.
                            arrayList = ParcelReader.createTypedList(parcel, fieldId, MethodInvocation.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                return new TelemetryData(intValue, arrayList);
            }
            case 2: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                // Field 9 is the only value in this case that does not start at zero or null: a
                // parcel without field 9 gives -1 as the last constructor argument.
                int fieldId = -1;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int readInt = 0;
                String str = null;
                String secondStr = null;
                long firstLong = 0L;
                long secondLong = 0L;
                while (parcel.dataPosition() < startPosition) {
                    int header = parcel.readInt();

                    switch ((char) header) {
                        case 1:
                            firstInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            thirdInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            firstLong = ParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            secondLong = ParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            str = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            secondStr = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            readInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            fieldId = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // Arguments follow fields 1 to 5, then the strings from 6 and 7, then 8 and 9; a
                // parcel holding only field 1 = 3 and field 9 = 7 gives MethodInvocation(3, 0, 0,
                // 0L, 0L, null, null, 0, 7).
                return new MethodInvocation(firstInt, secondInt, thirdInt, firstLong, secondLong, str, secondStr, readInt, fieldId);
            }
            case 3: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                GoogleSignInAccount googleSignInAccount = null;
                int intValue = 0;
                int secondInt = 0;
                Account account = null;
                while (parcel.dataPosition() < startPosition) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            intValue = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            // The cast is needed because the helper's declared result is wider
                            // than Account; the platform's Account.CREATOR does the nested
                            // decoding.
                            account = (Account) ParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
                            break;
                        case 3:
                            secondInt = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 4:
                            googleSignInAccount = (GoogleSignInAccount) ParcelReader.createParcelable(parcel, readInt,
                                    GoogleSignInAccount.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // Arguments follow field order 1 to 4; only fields present in the parcel overwrite
                // the null and zero starting values.
                return new zat(intValue, account, secondInt, googleSignInAccount);
            }
            case 4: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                int i = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                IBinder binder = null;
                ConnectionResult connectionResult = null;
                while (parcel.dataPosition() < startPosition) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            i = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            // The binder is read with readIBinder instead of through a CREATOR,
                            // unlike the ConnectionResult in field 3.
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 3:
                            connectionResult = (ConnectionResult) ParcelReader.createParcelable(parcel, header,
                                    ConnectionResult.CREATOR);
                            break;
                        case 4:
                            firstFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            secondFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // Both booleans stay false when fields 4 and 5 are missing, and the binder and
                // ConnectionResult stay null without fields 2 and 3.
                return new zav(i, binder, connectionResult, firstFlag, secondFlag);
            }
            case 5: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                Scope[] scopeArr = null;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < startPosition) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            firstInt = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            secondInt = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 3:
                            thirdInt = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 4:
                            // createTypedArray with Scope.CREATOR builds the array, and the cast
                            // narrows the helper's result to Scope[]; the array stays null when
                            // field 4 is absent.
                            scopeArr = (Scope[]) ParcelReader.createTypedArray(parcel, readInt, Scope.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                return new zax(firstInt, secondInt, thirdInt, scopeArr);
            }
            case 6: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                int i = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int thirdInt = 0;
                int intValue = 0;
                while (parcel.dataPosition() < startPosition) {
                    int readInt = parcel.readInt();

                    switch ((char) readInt) {
                        case 1:
                            i = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            firstFlag = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 3:
                            secondFlag = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 4:
                            // The value passes through a local before it is assigned, which has
                            // the same effect as assigning thirdInt directly.
                            int value = ParcelReader.readInt(parcel, readInt);
                            thirdInt = value;
                            break;
                        case 5:
                            intValue = ParcelReader.readInt(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // Arguments follow field order 1 to 5: the int, the two booleans, and then two
                // more ints.
                return new RootTelemetryConfiguration(i, firstFlag, secondFlag, thirdInt, intValue);
            }
            case 7: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                int intValue = 0;
                while (parcel.dataPosition() < startPosition) {
                    int fieldId = parcel.readInt();
                    // With one known field, a plain test replaces the switch: field 1 is read and
                    // everything else is skipped, so a parcel without field 1 yields zzal(0).
                    if ((char) fieldId != 1) {
                        ParcelReader.skipUnknownField(parcel, fieldId);
                    } else {
                        intValue = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                return new zzal(intValue);
            }
            case 8:
                // BinderWrapper reads itself through its own constructor, so no object header is
                // validated and no end check runs here; where the parcel position ends up depends
                // on that constructor.
                return new BinderWrapper(parcel);
            case 9: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                ConnectionTelemetryConfiguration configuration = null;
                int intValue = 0;
                Feature[] features = null;
                while (parcel.dataPosition() < startPosition) {
                    int fieldId = parcel.readInt();
                    char fieldNumber = (char) fieldId;
                    // Field 1 is tested first and the rest go through the switch; each field
                    // number still reaches exactly one branch, so this shape decodes the same as a
                    // single switch.
                    if (fieldNumber != 1) {
                        switch (fieldNumber) {
                            case 2:
                                // The Feature array stays null when field 2 is absent; the cast
                                // narrows the helper's result to Feature[].
                                features = (Feature[]) ParcelReader.createTypedArray(parcel, fieldId, Feature.CREATOR);
                                break;
                            case 3:
                                intValue = ParcelReader.readInt(parcel, fieldId);
                                break;
                            case 4:
                                configuration = (ConnectionTelemetryConfiguration) ParcelReader.createParcelable(parcel,
                                        fieldId, ConnectionTelemetryConfiguration.CREATOR);
                                break;
                            default:
                                ParcelReader.skipUnknownField(parcel, fieldId);
                                break;
                        }
                    } else {
                        // The bundle is built by createBundle only when field 1 is present;
                        // otherwise it stays null.
                        bundle = ParcelReader.createBundle(parcel, fieldId);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // zzk is built empty and then filled field by field instead of through a
                // constructor: o, p, q and r receive fields 1, 2, 3 and 4.
                zzk response = new zzk();
                response.o = bundle;
                response.p = features;
                response.q = intValue;
                response.r = configuration;
                return response;
            }
            case 10: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                RootTelemetryConfiguration configuration = null;
                int[] intArray = null;
                int[] secondIntArray = null;
                int intValue = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < startPosition) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // The nested RootTelemetryConfiguration is rebuilt with its own
                            // CREATOR, which a creator of type 6 may be behind.
                            configuration = (RootTelemetryConfiguration) ParcelReader.createParcelable(parcel, readInt,
                                    RootTelemetryConfiguration.CREATOR);
                            break;
                        case 2:
                            firstFlag = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 3:
                            secondFlag = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 4:
                            // Fields 4 and 6 are both int arrays and stay null when absent; they
                            // become the fourth and sixth constructor arguments.
                            intArray = ParcelReader.createIntArray(parcel, readInt);
                            break;
                        case 5:
                            intValue = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 6:
                            secondIntArray = ParcelReader.createIntArray(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                return new ConnectionTelemetryConfiguration(configuration, firstFlag, secondFlag, intArray, intValue, secondIntArray);
            }
            case 11: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                // Unlike the other cases, several starting values are non-null: a missing field 7
                // gives a new empty Bundle, not null.
                Bundle bundle = new Bundle();
                // Without field 6 the constructor receives GetServiceRequest.C as the scopes, and
                // without fields 10 or 11 it receives GetServiceRequest.D.
                Scope[] scopes = GetServiceRequest.C;
                Feature[] features = GetServiceRequest.D;
                // otherFeatures starts as the same reference as features, so reading field 10
                // replaces only features, and without field 11 otherFeatures still refers to D.
                Feature[] otherFeatures = features;
                int intValue = 0;
                int secondInt = 0;
                int thirdInt = 0;
                String str = null;
                IBinder iBinder = null;
                Account account = null;
                String secondStr = null;
                boolean firstFlag = false;
                int readInt = 0;
                boolean secondFlag = false;
                while (parcel.dataPosition() < startPosition) {
                    int header = parcel.readInt();
                    // There is no case 9: a field numbered 9 goes to the default branch and is
                    // skipped, and writeGetServiceRequest never writes one.
                    switch ((char) header) {
                        case 1:
                            intValue = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            thirdInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            str = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            iBinder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 6:
                            // A present field 6 replaces the default scopes entirely; the array is
                            // not merged with C.
                            scopes = (Scope[]) ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            bundle = ParcelReader.createBundle(parcel, header);
                            break;
                        case 8:
                            account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            features = (Feature[]) ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            otherFeatures = (Feature[]) ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            firstFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            readInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            secondFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            secondStr = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // Arguments follow field order 1 to 8 and then 10 to 15, matching the order in
                // which writeGetServiceRequest writes them.
                return new GetServiceRequest(intValue, secondInt, thirdInt, str, iBinder, scopes, bundle, account, features, otherFeatures, firstFlag, readInt, secondFlag, secondStr);
            }
            case 12: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                int fieldId = 0;
                boolean booleanValue = false;
                while (parcel.dataPosition() < startPosition) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // Field 1 is the boolean and field 2 the int; both keep false and 0
                            // when missing.
                            booleanValue = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 2:
                            fieldId = ParcelReader.readInt(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // The constructor takes field 2 before field 1, so the int comes first even though
                // the boolean has the lower field number.
                return new ModuleAvailabilityResponse(fieldId, booleanValue);
            }
            case 13: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                PendingIntent intent = null;
                while (parcel.dataPosition() < startPosition) {
                    int readInt = parcel.readInt();
                    if ((char) readInt != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        // The PendingIntent is rebuilt with the platform's PendingIntent.CREATOR
                        // and stays null if field 1 is absent.
                        intent = (PendingIntent) ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                return new ModuleInstallIntentResponse(intent);
            }
            case 14: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                int intValue = 0;
                boolean booleanValue = false;
                while (parcel.dataPosition() < startPosition) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            intValue = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            booleanValue = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                return new ModuleInstallResponse(intValue, booleanValue);
            }
            case 15: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                // The two longs are boxed, so a missing field 3 or 4 stays null and can be told
                // apart from a zero written to the parcel.
                Long firstLong = null;
                Long secondLong = null;
                while (parcel.dataPosition() < startPosition) {
                    int header = parcel.readInt();
                    char fieldNumber = (char) header;
                    // The nested tests send field 1 and field 2 to their own branches first and
                    // all other numbers to the switch; each number still reaches one branch.
                    if (fieldNumber != 1) {
                        if (fieldNumber != 2) {
                            switch (fieldNumber) {
                                case 3:
                                    firstLong = ParcelReader.readLongObject(parcel, header);
                                    break;
                                case 4:
                                    secondLong = ParcelReader.readLongObject(parcel, header);
                                    break;
                                case 5:
                                    thirdInt = ParcelReader.readInt(parcel, header);
                                    break;
                                default:
                                    ParcelReader.skipUnknownField(parcel, header);
                                    break;
                            }
                        } else {
                            secondInt = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        firstInt = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // Arguments are fields 1, 2, 3, 4 and then 5; a parcel with only field 1 = 2 and
                // field 5 = 9 gives ModuleInstallStatusUpdate(2, 0, null, null, 9).
                return new ModuleInstallStatusUpdate(firstInt, secondInt, firstLong, secondLong, thirdInt);
            }
            // Handles creatorType 16 and above as well as negative values, all decoded as
            // ApiFeatureRequest.
            default: {
                int startPosition = ParcelReader.validateObjectHeader(parcel);
                ArrayList arrayList = null;
                String str = null;
                String secondStr = null;
                boolean flag;

                flag = false;
                while (parcel.dataPosition() < startPosition) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // The Feature list is built with Feature.CREATOR and stays null when
                            // field 1 is absent.
                            arrayList = ParcelReader.createTypedList(parcel, header, Feature.CREATOR);
                            break;
                        case 2:
                            flag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            secondStr = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            str = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, startPosition);
                // Values are passed in field order 1 to 4; the local names secondStr for field 3
                // and str for field 4 do not follow that order.
                return new ApiFeatureRequest(arrayList, flag, secondStr, str);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the same class that createFromParcel builds for this creatorType,
        // with every slot null; the two switches must stay aligned case for case.
        switch (creatorType) {
            case 0:
                return new ClientIdentity[size];
            case 1:
                return new TelemetryData[size];
            case 2:
                return new MethodInvocation[size];
            case 3:
                return new zat[size];
            case 4:
                return new zav[size];
            case 5:
                return new zax[size];
            case 6:
                return new RootTelemetryConfiguration[size];
            case 7:
                return new zzal[size];
            case 8:
                return new BinderWrapper[size];
            case 9:
                return new zzk[size];
            case 10:
                return new ConnectionTelemetryConfiguration[size];
            case 11:
                return new GetServiceRequest[size];
            case 12:
                return new ModuleAvailabilityResponse[size];
            case 13:
                return new ModuleInstallIntentResponse[size];
            case 14:
                return new ModuleInstallResponse[size];
            case 15:
                return new ModuleInstallStatusUpdate[size];
            default:
                return new ApiFeatureRequest[size];
        }
    }

    /**
     * Writes the request as one object using field numbers 1 to 8 and 10 to 15, the same numbers
     * case 11 of createFromParcel reads, so a creator of type 11 can rebuild it; n is the flags
     * value handed on to every nested typed-array and parcelable write.
     */
    public static void writeGetServiceRequest(GetServiceRequest getServiceRequest, Parcel parcel, int n) {
        // The position returned here is kept in p0 and given to finishObjectHeader at the end, so
        // the two calls bracket every field write.
        int p0 = ParcelWriter.beginObjectHeader(parcel, 20293);
        int o = getServiceRequest.o;
        // Int fields are written by hand: a header carrying the field number and the size 4, then
        // the int itself.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(o);
        int p = getServiceRequest.p;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(p);
        int q = getServiceRequest.q;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(q);
        // Strings, the binder, arrays, the bundle and the account use ParcelWriter helpers that
        // take the field number directly, with no separate writeHeader call.
        ParcelWriter.writeString(parcel, 4, getServiceRequest.r);
        ParcelWriter.writeIBinder(parcel, 5, getServiceRequest.s);
        ParcelWriter.writeTypedArray(parcel, 6, getServiceRequest.t, n);
        ParcelWriter.writeBundle(parcel, 7, getServiceRequest.u);
        ParcelWriter.writeParcelable(parcel, 8, getServiceRequest.v, n);
        // Field 9 is not written, so the numbers jump from 8 to 10; a reader of type 11 would skip
        // a field 9 anyway.
        ParcelWriter.writeTypedArray(parcel, 10, getServiceRequest.w, n);
        ParcelWriter.writeTypedArray(parcel, 11, getServiceRequest.x, n);
        boolean b = getServiceRequest.y;
        ParcelWriter.writeHeader(parcel, 12, 4);
        // Booleans are written as the int 1 for true and 0 for false under a header of size 4, and
        // case 11 reads them back with readBoolean.
        parcel.writeInt(b ? 1 : 0);
        int i = getServiceRequest.z;
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(i);
        boolean b2 = getServiceRequest.A;
        ParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(b2 ? 1 : 0);
        ParcelWriter.writeString(parcel, 15, getServiceRequest.B);
        // Must come after every field write, because it closes the object opened at the start with
        // the saved position p0.
        ParcelWriter.finishObjectHeader(parcel, p0);
    }
}
