/*
 * Defines a Binder IPC interface that delivers notification posted and removed events, each
 * carrying a parcelable NotificationProperty or null. Stub is the receiving side: onTransact
 * checks the interface token, unpacks the argument and dispatches to the abstract methods a
 * subclass implements. Proxy2 is the sending side that asInterface returns for a remote binder; it
 * writes the same token and argument layout and blocks in transact until the reply arrives. A
 * process-wide default implementation, set through setDefaultImpl5, takes over a call when the
 * remote side reports the transaction as unhandled, and NoOpCallback ignores both events.
 */
package com.taldevo.common.services.notifications;

import android.os.IBinder;
import android.os.RemoteException;

public interface NotificationListenerCallback extends android.os.IInterface {

    abstract public static class Stub extends android.os.Binder implements com.taldevo.common.services.notifications.NotificationListenerCallback {
        /**
         * Interface token that the proxy writes and the stub checks; both ends must use this exact
         * string or enforceInterface rejects the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.taldevo.common.services.notifications.INotificationListenerCallback";

        /**
         * Transaction codes are positional offsets from FIRST_CALL_TRANSACTION; proxy and stub
         * must agree on them, so reordering them changes the wire protocol.
         */
        static final int TRANSACTION_onNotificationPosted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onNotificationRemoved = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on the same
            // binder returns it directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.taldevo.common.services.notifications.INotificationListenerCallback interface,
         * generating a proxy if needed.
         */
        public static com.taldevo.common.services.notifications.NotificationListenerCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from the same process yields the local Stub, so calls skip parceling; any
            // other binder is wrapped in a Proxy2.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.taldevo.common.services.notifications.NotificationListenerCallback))) {
                return ((com.taldevo.common.services.notifications.NotificationListenerCallback) iin);
            }
            return new com.taldevo.common.services.notifications.NotificationListenerCallback.Stub.Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static boolean setDefaultImpl5(NotificationListenerCallback impl) {
            // Once a non-null implementation is stored, any later call throws; a null
            // implementation is not stored and the method returns false.
            if (com.taldevo.common.services.notifications.NotificationListenerCallback.Stub.Proxy2.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                com.taldevo.common.services.notifications.NotificationListenerCallback.Stub.Proxy2.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.taldevo.common.services.notifications.NotificationListenerCallback getDefaultImpl() {
            return com.taldevo.common.services.notifications.NotificationListenerCallback.Stub.Proxy2.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework query for the descriptor; answering it
                // lets callers check which interface the binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onNotificationPosted: {
                    // enforceInterface throws if the caller's token differs from DESCRIPTOR. The
                    // next int is the presence flag the proxy writes: nonzero means a
                    // NotificationProperty follows, and 0 means null.
                    data.enforceInterface(DESCRIPTOR);
                    NotificationProperty _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = NotificationProperty.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onNotificationPosted(_arg0);
                    // Marks success in the reply so that the proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onNotificationRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    NotificationProperty _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = NotificationProperty.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onNotificationRemoved(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which returns false for codes it does
                    // not recognise; the proxy then sees a false status.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy2 implements com.taldevo.common.services.notifications.NotificationListenerCallback {
            /**
             * A single slot for the whole process, read and written through the Stub's static
             * accessors.
             */
            public static com.taldevo.common.services.notifications.NotificationListenerCallback sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onNotificationPosted(NotificationProperty statusBarNotification) throws android.os.RemoteException {
                // Parcels come from the framework pool and are returned by recycle in the finally
                // block on every exit, including the default-implementation shortcut and
                // exceptions.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((statusBarNotification != null)) {
                        _data.writeInt(1);
                        statusBarNotification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so the thread blocks until the remote
                    // onTransact finishes. A false status while a default implementation is set
                    // reroutes the event locally and skips readException.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onNotificationPosted, _data, _reply, 0);
                    if (!_status && com.taldevo.common.services.notifications.NotificationListenerCallback.Stub.getDefaultImpl() != null) {
                        com.taldevo.common.services.notifications.NotificationListenerCallback.Stub.getDefaultImpl().onNotificationPosted(statusBarNotification);
                        return;
                    }
                    // Rethrows any exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onNotificationRemoved(NotificationProperty statusBarNotification) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((statusBarNotification != null)) {
                        _data.writeInt(1);
                        statusBarNotification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same layout and fallback as onNotificationPosted; only the transaction code
                    // differs.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onNotificationRemoved, _data, _reply, 0);
                    if (!_status && com.taldevo.common.services.notifications.NotificationListenerCallback.Stub.getDefaultImpl() != null) {
                        com.taldevo.common.services.notifications.NotificationListenerCallback.Stub.getDefaultImpl().onNotificationRemoved(statusBarNotification);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

    /**
     * Implementation for callers that need a callback but ignore events; asBinder returns null, so
     * it has no binder that could be sent across processes.
     */
    class NoOpCallback implements NotificationListenerCallback {

        @Override
        public void onNotificationPosted(NotificationProperty statusBarNotification) throws RemoteException {

        }

        @Override
        public void onNotificationRemoved(NotificationProperty statusBarNotification) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    void onNotificationPosted(NotificationProperty statusBarNotification) throws android.os.RemoteException;

    void onNotificationRemoved(NotificationProperty statusBarNotification) throws android.os.RemoteException;
}
