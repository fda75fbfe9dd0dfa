/*
 * Parcel-based proxy with two calls that send the same fields (callbacks, name, value, then
 * fallback callbacks) and differ only in the code passed to b(). Each returns the reply's strong
 * binder wrapped by ResultCallbacks.fromBinder and recycles the reply.
 */
package service.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import binder.ResultCallback;
import binder.ResultCallbacks;
import parcel.ParcelUtils;

public final class ModuleCreatorV2Proxy extends x_2 {

    public ModuleCreatorV2Proxy(IBinder binder, String name, int value) {
        super(binder, name, value);
    }

    public final ResultCallback createModuleWithFallback(ResultCallbacks callbacks, String name, int value, ResultCallbacks fallbackCallbacks) throws RemoteException {
        Parcel data = e();
        ParcelUtils.writeBinder(data, callbacks);
        data.writeString(name);
        data.writeInt(value);
        ParcelUtils.writeBinder(data, fallbackCallbacks);
        Parcel reply = b(data, 2);
        ResultCallback result = ResultCallbacks.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Writes exactly what createModuleWithFallback writes; the only difference is the code 3
     * handed to b() in place of 2.
     */
    public final ResultCallback createModuleWithFallbackRetry(ResultCallbacks callbacks, String name, int value, ResultCallbacks fallbackCallbacks) throws RemoteException {
        Parcel data = e();
        ParcelUtils.writeBinder(data, callbacks);
        data.writeString(name);
        data.writeInt(value);
        ParcelUtils.writeBinder(data, fallbackCallbacks);
        Parcel reply = b(data, 3);
        ResultCallback result = ResultCallbacks.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
