package com.taldevo.common.services.notifications;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder contract of the notification listener service: callback registration, cancel, dismiss,
 * actions and replies, the paged list of active notifications, and rank, importance and sound by
 * key. Both sides must share the descriptor and the transaction codes.
 */
public interface NotificationListener extends IInterface {

    void registerCallback(IBinder callback) throws RemoteException;

    void cancelNotification(String key) throws RemoteException;

    void dismissNotification(String key) throws RemoteException;

    void performAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback) throws RemoteException;

    void sendReply(String notificationKey, int id, boolean isWearable, String text, NotificationActionCallback callback) throws RemoteException;

    void readNotifications() throws RemoteException;

    NotificationProperty[] takeNextPage() throws RemoteException;

    void clearPending() throws RemoteException;

    NotificationRank getNotificationRank(String notifKey) throws RemoteException;

    int getImportanceForKey(String key) throws RemoteException;

    Uri getSoundForKey(String key) throws RemoteException;

    abstract class Stub extends Binder implements NotificationListener {
        private static final String DESCRIPTOR = "com.taldevo.common.services.notifications.INotificationListener";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_cancelNotification = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_dismissNotification = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_performAction = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_sendReply = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_readNotifications = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_takeNextPage = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_clearPending = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getNotificationRank = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getImportanceForKey = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getSoundForKey = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process the Stub itself is returned; otherwise a Proxy wraps the binder.
         */
        public static NotificationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof NotificationListener) {
                return (NotificationListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Nullable parcelables travel behind an int presence flag (1 or 0).
         */
        private static void writeOptional(Parcel parcel, Parcelable value) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_getSoundForKey) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallback:
                    registerCallback(data.readStrongBinder());
                    break;
                case TRANSACTION_cancelNotification:
                    cancelNotification(data.readString());
                    break;
                case TRANSACTION_dismissNotification:
                    dismissNotification(data.readString());
                    break;
                case TRANSACTION_performAction: {
                    String key = data.readString();
                    boolean wearable = data.readInt() != 0;
                    NotificationAction2 action = data.readInt() != 0 ? NotificationAction2.CREATOR.createFromParcel(data) : null;
                    performAction(key, wearable, action, NotificationActionCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_sendReply: {
                    String key = data.readString();
                    int id = data.readInt();
                    boolean wearable = data.readInt() != 0;
                    String text = data.readString();
                    sendReply(key, id, wearable, text, NotificationActionCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_readNotifications:
                    readNotifications();
                    break;
                case TRANSACTION_takeNextPage: {
                    NotificationProperty[] page = takeNextPage();
                    reply.writeNoException();
                    reply.writeTypedArray(page, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_clearPending:
                    clearPending();
                    break;
                case TRANSACTION_getNotificationRank: {
                    NotificationRank rank = getNotificationRank(data.readString());
                    reply.writeNoException();
                    writeOptional(reply, rank);
                    return true;
                }
                case TRANSACTION_getImportanceForKey: {
                    int importance = getImportanceForKey(data.readString());
                    reply.writeNoException();
                    reply.writeInt(importance);
                    return true;
                }
                default: {
                    Uri sound = getSoundForKey(data.readString());
                    reply.writeNoException();
                    writeOptional(reply, sound);
                    return true;
                }
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements NotificationListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Sends the request and returns the reply with any remote exception already rethrown;
             * the caller reads the result and recycles the reply.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private void callVoid(int code, Parcel data) throws RemoteException {
                call(code, data).recycle();
            }

            private Parcel keyRequest(String key) {
                Parcel data = request();
                data.writeString(key);
                return data;
            }

            @Override
            public void registerCallback(IBinder callback) throws RemoteException {
                Parcel data = request();
                data.writeStrongBinder(callback);
                callVoid(TRANSACTION_registerCallback, data);
            }

            @Override
            public void cancelNotification(String key) throws RemoteException {
                callVoid(TRANSACTION_cancelNotification, keyRequest(key));
            }

            @Override
            public void dismissNotification(String key) throws RemoteException {
                callVoid(TRANSACTION_dismissNotification, keyRequest(key));
            }

            @Override
            public void performAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback) throws RemoteException {
                Parcel data = keyRequest(notificationKey);
                data.writeInt(isWearable ? 1 : 0);
                writeOptional(data, notifAction);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                callVoid(TRANSACTION_performAction, data);
            }

            @Override
            public void sendReply(String notificationKey, int id, boolean isWearable, String text, NotificationActionCallback callback) throws RemoteException {
                Parcel data = keyRequest(notificationKey);
                data.writeInt(id);
                data.writeInt(isWearable ? 1 : 0);
                data.writeString(text);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                callVoid(TRANSACTION_sendReply, data);
            }

            @Override
            public void readNotifications() throws RemoteException {
                callVoid(TRANSACTION_readNotifications, request());
            }

            @Override
            public NotificationProperty[] takeNextPage() throws RemoteException {
                Parcel reply = call(TRANSACTION_takeNextPage, request());
                try {
                    return reply.createTypedArray(NotificationProperty.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void clearPending() throws RemoteException {
                callVoid(TRANSACTION_clearPending, request());
            }

            @Override
            public NotificationRank getNotificationRank(String notifKey) throws RemoteException {
                Parcel reply = call(TRANSACTION_getNotificationRank, keyRequest(notifKey));
                try {
                    return reply.readInt() != 0 ? NotificationRank.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getImportanceForKey(String key) throws RemoteException {
                Parcel reply = call(TRANSACTION_getImportanceForKey, keyRequest(key));
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Uri getSoundForKey(String key) throws RemoteException {
                Parcel reply = call(TRANSACTION_getSoundForKey, keyRequest(key));
                try {
                    return reply.readInt() != 0 ? Uri.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
