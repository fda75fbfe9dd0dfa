/*
 * Sends a zax request and a callback binder in one binder transaction with code 2, then turns the
 * binder found in the reply into a ResultCallback. The request parcel is recycled on every path.
 * The reply parcel is recycled either when an exception is rethrown or after its binder has been
 * read.
 */
package common.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zax;

import binder.CallbackDescriptors;
import callback.ResultCallback;
import callback.ResultCallbacks;

public final class ServiceClient extends com.google.android.gms.internal.measurement.x_2 {
    public final ResultCallback sendRequest(ResultCallbacks callbacks, zax request) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(h);

        // Touches the class so its static initialization runs before the binder is written.
        int i = CallbackDescriptors.marker;
        parcel.writeStrongBinder(callbacks);
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        Parcel obtain = Parcel.obtain();
        try {
            g.transact(2, parcel, obtain, 0);
            obtain.readException();
        } catch (RuntimeException | RemoteException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        // Runs after the try block, so it is reached only when transact and readException both
        // completed without throwing.
        ResultCallback callback = ResultCallbacks.asInterface(obtain.readStrongBinder());
        obtain.recycle();

        return callback;
    }

    public ServiceClient(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

}
