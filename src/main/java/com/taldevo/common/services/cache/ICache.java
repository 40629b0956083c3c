/*
 * Defines a three-call binder interface for a remote cache: get, put and contains. Stub runs on
 * the serving side: onTransact reads each incoming Parcel in a fixed order and calls the matching
 * abstract method. Proxy runs on the calling side and writes the arguments in that same order, so
 * the two must change together. asInterface picks between the local object and a Proxy. When a
 * transaction is not handled, the Proxy falls back to an optional default implementation.
 */
package com.taldevo.common.services.cache;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ICache extends IInterface {

    /**
     * Get cached item by id
     */
    Bundle get(String id) throws RemoteException;

    /**
     * Sent one-way by Proxy, so the caller neither waits for the write nor sees exceptions thrown
     * on the serving side.
     */
    void put(String id, Bundle itemWrapper) throws RemoteException;

    boolean contains(String id) throws RemoteException;

    abstract class Stub extends Binder implements ICache {

        /**
         * Proxy writes this as an interface token and onTransact checks it with enforceInterface,
         * so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.taldevo.common.services.cache.ICache";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it when caller
            // and stub share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.taldevo.common.services.cache.ICache interface,
         * generating a proxy if needed.
         */
        public static ICache asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, and calls then go straight
            // to the object without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICache))) {
                return ((com.taldevo.common.services.cache.ICache) iin);
            }
            // A binder from another process is wrapped in a Proxy, which turns each call into a
            // transaction.
            return new com.taldevo.common.services.cache.ICache.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Lets a client ask which interface this binder implements; the reply is the
                // descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_get: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    Bundle _result = this.get(_arg0);
                    reply.writeNoException();
                    // A leading 1 or 0 tells Proxy.get whether a Bundle follows, which is how a
                    // null result crosses the process boundary.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_put: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    Bundle _arg1;
                    // Mirrors the presence flag Proxy.put writes before the Bundle; 0 means the
                    // caller passed null.
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // No reply is written because the Proxy sends put with FLAG_ONEWAY and no
                    // reply Parcel.
                    this.put(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_contains: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.contains(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's own handling, which can report the call as
                    // unhandled and trigger the Proxy's default-implementation fallback.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION and must match on both sides;
         * reordering them would route calls to the wrong method.
         */
        static final int TRANSACTION_get = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_put = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_contains = (IBinder.FIRST_CALL_TRANSACTION + 2);


        /**
         * Proxy class for communicating with the ICache object.
         */
        private static class Proxy implements ICache {
            /**
             * Shared by all proxies and set at most once through setDefaultImpl.
             */
            public static ICache sDefaultImpl;

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Bundle get(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    boolean _status = remote.transact(TRANSACTION_get, _data, _reply, 0);
                    // The default implementation is used only when transact reports the call was
                    // not handled; otherwise the reply is parsed.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().get(id);
                    }
                    // Rethrows any exception recorded in the reply before the result is read.
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void put(String id, Bundle itemWrapper) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    if (itemWrapper != null) {
                        data.writeInt(1);
                        itemWrapper.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The call returns without waiting for the serving process, and no reply
                    // Parcel is passed.
                    boolean status = remote.transact(TRANSACTION_put, data, null, FLAG_ONEWAY);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().put(id, itemWrapper);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean contains(String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    boolean status = remote.transact(TRANSACTION_contains, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().contains(id);
                    }
                    reply.readException();
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * Throws if a default is already set. Null is refused with false, so a later call can
         * still install one.
         */
        public static boolean setDefaultImpl(ICache impl) {
            if ((Stub.Proxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (((impl != null))) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICache getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    }

    /**
     * A no-op fallback: get gives null, contains gives false, put drops the item, and asBinder
     * gives null.
     */
    class DefaultImpl implements ICache {

        @Override
        public Bundle get(String id) throws RemoteException {
            return null;
        }

        @Override
        public void put(String id, Bundle itemWrapper) throws RemoteException {

        }

        @Override
        public boolean contains(String id) throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
