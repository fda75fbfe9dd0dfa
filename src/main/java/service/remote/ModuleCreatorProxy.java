/*
 * Marshals module-creation requests into a Parcel and turns the strong binder read from the reply
 * into a ResultCallback via ResultCallbacks.fromBinder. Each method fills the parcel obtained from
 * e() in a fixed order, hands it to b() with its own int code, and recycles the reply once the
 * binder has been read. The methods differ only in the fields they write and in that code.
 */
package service.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import binder.ResultCallback;
import binder.ResultCallbacks;
import parcel.ParcelUtils;

public final class ModuleCreatorProxy extends x_2 {

    public ModuleCreatorProxy(IBinder binder, String name, int value) {
        super(binder, name, value);
    }

    /**
     * Writes callbacks, name and value in that order; the receiving side must read them in the
     * same order.
     */
    public final ResultCallback createModule(ResultCallbacks callbacks, String name, int value) throws RemoteException {
        Parcel data = e();
        ParcelUtils.writeBinder(data, callbacks);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = b(data, 2);
        ResultCallback result = ResultCallbacks.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Same layout as createModule, with the fallback callbacks binder written last and a different
     * code.
     */
    public final ResultCallback createModuleWithFallback(ResultCallbacks callbacks, String name, int value, ResultCallbacks fallbackCallbacks) throws RemoteException {
        Parcel data = e();
        ParcelUtils.writeBinder(data, callbacks);
        data.writeString(name);
        data.writeInt(value);
        ParcelUtils.writeBinder(data, fallbackCallbacks);
        Parcel reply = b(data, 8);
        ResultCallback result = ResultCallbacks.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ResultCallback createModuleLocal(ResultCallbacks callbacks, String name, int value) throws RemoteException {
        Parcel data = e();
        ParcelUtils.writeBinder(data, callbacks);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = b(data, 4);
        ResultCallback result = ResultCallbacks.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * The flag is sent as int 1 or 0 and is followed by the long, so this layout differs from the
     * methods that take an int value.
     */
    public final ResultCallback createModuleRemote(ResultCallbacks callbacks, String name, boolean flag, long longValue) throws RemoteException {
        Parcel data = e();
        ParcelUtils.writeBinder(data, callbacks);
        data.writeString(name);
        data.writeInt(flag ? 1 : 0);
        data.writeLong(longValue);
        Parcel reply = b(data, 7);
        ResultCallback result = ResultCallbacks.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
