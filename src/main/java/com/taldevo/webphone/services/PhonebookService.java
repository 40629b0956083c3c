/*
 * Serves phonebook calls: the contact list, photos and thumbnails, a contact's accounts and their
 * actions, account icons, launching an account action, and contact change events. start()
 * registers a permission listener; once the Phonebook feature's mandatory permissions are granted,
 * the service registers with ContactLookup for change notifications and becomes ready. Until then
 * every request fails with "not ready." and asks for the feature to be refreshed. Each start
 * attempt stores a fresh token in stopToken, and the asynchronous permission result registers only
 * if that token is still current. This keeps a late result from registering after stop() or after
 * a newer attempt. Entry points post to one handler, so the flags and token change on that
 * looper's thread. A Phonebook permission change re-runs the start attempt and holds the
 * listener's continuation until it finishes.
 */
package com.taldevo.webphone.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.google.protobuf.ByteString;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.common.services.phonebook.AccountInfo.AccountAction;
import com.taldevo.common.services.phonebook.AccountInfo.AccountKey;
import com.taldevo.common.services.phonebook.AccountsProvider;
import com.taldevo.common.services.phonebook.ContactLookup;
import com.taldevo.common.services.phonebook.PhoneContactModel.ChangeType;
import com.taldevo.common.services.phonebook.PhoneContactModel.ContactMatch;
import com.taldevo.common.services.phonebook.PhoneContactModel.EmailAddress;
import com.taldevo.common.services.phonebook.PhoneContactModel.FullContact;
import com.taldevo.common.services.phonebook.PhoneContactModel.HeaderContact;
import com.taldevo.common.services.phonebook.PhoneContactModel.PhoneNumber2;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.Image;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.proto.rpc.services.phonebook.Account;
import com.taldevo.proto.rpc.services.phonebook.AccountActions;
import com.taldevo.proto.rpc.services.phonebook.AccountContactKind;
import com.taldevo.proto.rpc.services.phonebook.AccountsMimeTypeIconRequest;
import com.taldevo.proto.rpc.services.phonebook.AccountsMimeTypeIconResponse;
import com.taldevo.proto.rpc.services.phonebook.Contact;
import com.taldevo.proto.rpc.services.phonebook.ContactAccountsRequest;
import com.taldevo.proto.rpc.services.phonebook.ContactAccountsResponse;
import com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent;
import com.taldevo.proto.rpc.services.phonebook.ContactPhotoRequest;
import com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse;
import com.taldevo.proto.rpc.services.phonebook.ContactsResponse;
import com.taldevo.proto.rpc.services.phonebook.ContactsThumbnailsRequest;
import com.taldevo.proto.rpc.services.phonebook.ContactsThumbnailsResponse;
import com.taldevo.proto.rpc.services.phonebook.Email;
import com.taldevo.proto.rpc.services.phonebook.LaunchAccountContactKindRequest;
import com.taldevo.proto.rpc.services.phonebook.Phonebook;
import com.taldevo.webphone.permissions.PermissionUtils;
import com.taldevo.webphone.services.session.SessionHandler;

import java.util.List;

public class PhonebookService extends Phonebook
        implements ContactLookup.ContactChangeListener, SessionHandler {
    private static final String LOG_TAG = "m4";
    /**
     * Used as the size argument both for contact thumbnails and for account mime-type icons.
     */
    private static final int THUMBNAIL_SIZE = 50;

    private final Context context;
    private Handler handler;
    private PermissionManager permissionManager;
    /**
     * Set while the permission listener is registered, so it is added once per start and removed
     * once per stop.
     */
    private boolean started;
    /**
     * True only after startIfPermitted registered with contactProvider. Every request handler
     * checks it through checkReady, and stopInternal unregisters only when it is set.
     */
    private boolean ready;
    /**
     * Identity of the latest start attempt, or null after stop. Example: a start creates token A
     * and waits on the permission check; stop sets this to null; when the check returns with A, A
     * differs from null, so nothing registers.
     */
    private Object stopToken;
    /**
     * Single receiver for change events. A later registration replaces it, and while it is null,
     * events are logged and dropped.
     */
    private RpcCallback<ContactChangedEvent> contactChangedCallback;
    private final ContactLookup contactProvider;
    private final AccountsProvider accountsProvider;
    /**
     * Held in a field so the same instance passed to addListener can later be passed to
     * removeListener.
     */
    private PermissionManager.PermissionListener permissionListener =
            (permission, newPermissionState, continuation) ->
                    onPermissionChanged(permission, newPermissionState, continuation);

    public PhonebookService(
            Context context,
            PermissionManager permissionManager,
            Looper looper
    ) {
        // Both providers are created up front, but contactProvider delivers nothing until register
        // is called in startIfPermitted.
        contactProvider = new ContactLookup();
        accountsProvider = new AccountsProvider(context);
        this.context = context;
        this.handler = new Handler(looper);
        this.permissionManager = permissionManager;
        started = false;
        ready = false;
    }

    /**
     * Completion of the permission check. onComplete runs on every path, so the session listener
     * or permission continuation is never left waiting, whether or not registration happened.
     */
    private void startIfPermitted(Runnable onComplete, Object token, boolean mandatoryGranted) {
        if (!mandatoryGranted) {
            Logger.info(LOG_TAG, "phonebook mandatory permissions are not allowed, not starting.");
            onComplete.run();
            return;
        }

        // a stop or a newer start replaced the token while waiting for permissions
        if (stopToken != token) {
            Logger.info(LOG_TAG, "we are stopped already");
            onComplete.run();
            return;
        }

        // Registers this service as the change listener with the handler, then marks ready so
        // requests are accepted.
        contactProvider.register(context, handler, this);
        ready = true;
        onComplete.run();
    }

    private void stopInternal() {
        Logger.debug(LOG_TAG, "stop");
        // Cleared first so any permission check still in flight finds a mismatched token and does
        // not register.
        stopToken = null;
        if (started) {
            permissionManager.removeListener(permissionListener);
            started = false;
        }
        // If no registration ever happened, there is nothing to unregister, and the event callback
        // is left as it was on this path.
        if (!ready) {
            return;
        }
        contactProvider.unregister();
        ready = false;
        // A client must register again for events after the next start.
        contactChangedCallback = null;
    }

    private void startInternal(SessionHandler.SessionListener onComplete) {
        Logger.debug(LOG_TAG, "start");
        // A repeated start adds no second listener, but it still makes a new start attempt below.
        if (!started) {
            permissionManager.addListener(permissionListener,
                    PermissionManager.ListenerPriority.High);
            started = true;
        }

        ensureStarted(() -> onComplete.onStarted());
    }

    /**
     * Shared by session start and permission changes. If stopped, for example because a posted
     * permission change arrives after stop, it completes at once without touching the token.
     */
    private void ensureStarted(Runnable onComplete) {
        if (!started) {
            onComplete.run();
            return;
        }
        // Every call replaces the token, so of two overlapping attempts only the later permission
        // result can register; the earlier one just runs its completion.
        Object token = new Object();
        stopToken = token;
        if (!ready) {
            PermissionUtils.checkFeatureGranted(
                    permissionManager,
                    Feature.Phonebook,
                    (mandatoryGranted) -> startIfPermitted(onComplete, token, mandatoryGranted));
        } else {
            // Already ready: completes at once without checking permissions again.
            onComplete.run();
        }
    }

    /**
     * Gate used by every request handler. On failure, done is not run and the Phonebook feature is
     * refreshed by the same name that onPermissionChanged filters on.
     */
    private boolean checkReady(RpcController controller) {
        if (!ready) {
            Logger.info(LOG_TAG, "called while not ready");
            controller.setFailed("not ready.");
            permissionManager.refreshFeature(Feature.Phonebook.name());
            return false;
        }
        return true;
    }

    /**
     * Returns null when getContactById finds no record; onContactChanged then sends no event.
     * Phone numbers and emails are mapped one by one, while websites from edus and company names
     * are added as whole lists.
     */
    private static Contact buildContact(Context ctx, String handle) {
        Contact.Builder contactBuilder = Contact.newBuilder();
        FullContact contactRecord = ContactLookup.getContactById(ctx, handle, false);
        if (contactRecord == null) {
            return null;
        }
        for (PhoneNumber2 phoneNumber : contactRecord.phoneNumbers) {
            contactBuilder.addNumbers(
                    com.taldevo.proto.rpc.services.phonebook.PhoneNumber.newBuilder()
                            .setNumber(phoneNumber.number)
                            .setType(phoneNumber.type)
                            .setClearNumber(phoneNumber.clearNumber)
                            .build()
            );
        }
        for (EmailAddress emailEntry : contactRecord.emails) {
            contactBuilder.addEmails(
                    Email.newBuilder()
                            .setAddress(emailEntry.address)
                            .setType(emailEntry.type)
                            .build()
            );
        }
        contactBuilder.addAllWebsites(contactRecord.edus);
        contactBuilder.addAllCompanyNames(contactRecord.companies);
        contactBuilder.setHandle(contactRecord.id);
        contactBuilder.setName(contactRecord.displayName);
        contactBuilder.setVersion(contactRecord.revision);
        return contactBuilder.build();
    }

    private void handleAccountMimeTypeIcon(AccountsMimeTypeIconRequest request,
                                            RpcController controller,
                                            RpcCallback done) {
        Logger.debug(LOG_TAG, "getAccountMimeTypeIcon, request: " + request);
        if (!checkReady(controller)) {
            return;
        }
        AccountsMimeTypeIconResponse.Builder responseBuilder =
                AccountsMimeTypeIconResponse.newBuilder();
        byte[] imageBytes = accountsProvider.getMimeTypeIcon(request.getIconHandle(), THUMBNAIL_SIZE);
        // With no icon bytes, the response is sent without an image rather than failed.
        if (imageBytes != null) {
            responseBuilder.setImage(
                    Image.newBuilder()
                            .setType(Image.MimeType.PNG)
                            .setData(ByteString.copyFrom(imageBytes))
                            .build()
            );
        }
        AccountsMimeTypeIconResponse ret = responseBuilder.build();
        done.run(ret);
    }

    private void handleContactAccounts(ContactAccountsRequest request,
                                        RpcController controller,
                                        RpcCallback done) {
        Logger.debug(LOG_TAG, "getContactAccounts, request: " + request);
        if (!checkReady(controller)) {
            return;
        }
        ContactAccountsResponse.Builder responseBuilder = ContactAccountsResponse.newBuilder();
        List<Pair<AccountKey, List<AccountAction>>> result =
                accountsProvider.getContactAccounts(request.getHandle());
        // One AccountActions per pair, keeping provider order. Example: two accounts with three
        // and zero actions give two entries, the second with no contact kinds.
        for (Pair<AccountKey, List<AccountAction>> accountAndActions : result) {
            AccountActions.Builder accountBuilder = AccountActions.newBuilder();
            accountBuilder.setAccount(
                    Account.newBuilder()
                            .setName(accountAndActions.first.name)
                            .setType(accountAndActions.first.type)
                            .build()
            );
            for (AccountAction action : accountAndActions.second) {
                accountBuilder.addAccountContactKinds(
                        AccountContactKind.newBuilder()
                                .setMimeType(action.mimeType)
                                .setDetails(action.details)
                                .setSummary(action.summary)
                                .setIconHandle(action.iconHandle)
                                .setActionId(action.actionId)
                                .build()
                );
            }
            responseBuilder.addAccountAndActions(accountBuilder);
        }
        ContactAccountsResponse ret = responseBuilder.build();
        done.run(ret);
    }

    private void handleGetContacts(RpcController controller, RpcCallback done) {
        Logger.debug(LOG_TAG, "getContacts");
        if (!checkReady(controller)) {
            return;
        }
        ContactsResponse.Builder responseBuilder = ContactsResponse.newBuilder();
        List<HeaderContact> contactSummaries = ContactLookup.getContactList2(context);
        // Same field mapping as buildContact, but taken from the summaries returned by
        // getContactList2, in their order.
        for (HeaderContact contactSummary : contactSummaries) {
            Contact.Builder contactBuilder = Contact.newBuilder();
            for (PhoneNumber2 phoneNumber : contactSummary.phoneNumbers) {
                contactBuilder.addNumbers(
                        com.taldevo.proto.rpc.services.phonebook.PhoneNumber.newBuilder()
                                .setNumber(phoneNumber.number)
                                .setType(phoneNumber.type)
                                .setClearNumber(phoneNumber.clearNumber)
                                .build()
                );
            }
            for (EmailAddress emailEntry : contactSummary.emails) {
                contactBuilder.addEmails(
                        Email.newBuilder()
                                .setAddress(emailEntry.address)
                                .setType(emailEntry.type)
                                .build()
                );
            }
            contactBuilder.addAllWebsites(contactSummary.edus);
            contactBuilder.addAllCompanyNames(contactSummary.companies);
            contactBuilder.setHandle(contactSummary.id);
            contactBuilder.setName(contactSummary.displayName);
            contactBuilder.setVersion(contactSummary.revision);
            responseBuilder.addContacts(contactBuilder.build());
        }
        ContactsResponse ret = responseBuilder.build();
        done.run(ret);
    }

    private void handleGetPhoto(ContactPhotoRequest request,
                                 RpcController controller,
                                 RpcCallback done) {
        Logger.debug(LOG_TAG, "getPhoto, request: " + request);
        if (!checkReady(controller)) {
            return;
        }
        ContactPhotoResponse.Builder responseBuilder = ContactPhotoResponse.newBuilder();
        String handle = request.getHandle();
        byte[] photo = ContactLookup.getContactPhotoBytes(context, handle);
        // A contact with no photo gets a successful response with no photo set.
        if (photo != null) {
            responseBuilder.setPhoto(
                    Image.newBuilder()
                            .setData(ByteString.copyFrom(photo))
                            .setType(Image.MimeType.JPEG)
                            .build()
            );
        }
        ContactPhotoResponse ret = responseBuilder.build();
        done.run(ret);
    }

    private void handleGetThumbnails(ContactsThumbnailsRequest request,
                                      RpcController controller,
                                      RpcCallback done) {
        Logger.debug(LOG_TAG, "getThumbnails, request: " + request);
        if (!checkReady(controller)) {
            return;
        }
        List<String> handles = request.getHandlesList();
        ContactsThumbnailsResponse.Builder responseBuilder =
                ContactsThumbnailsResponse.newBuilder();
        // Handles without a thumbnail are omitted from the map, and a repeated handle leaves one
        // entry. Example: handles 1, 2, 1 where 2 has no photo give one entry, keyed 1.
        for (int i = 0; i < handles.size(); i++) {
            String handle = handles.get(i);
            byte[] thumbnail =
                    ContactLookup.getScaledContactPhoto(context, handle, THUMBNAIL_SIZE);
            if (thumbnail != null) {
                responseBuilder.putContactsToThumbnails(
                        handle,
                        Image.newBuilder()
                                .setData(ByteString.copyFrom(thumbnail))
                                .setType(Image.MimeType.JPEG)
                                .build()
                );
            }
        }
        ContactsThumbnailsResponse ret = responseBuilder.build();
        done.run(ret);
    }

    private void handleLaunchAccountContactKind(LaunchAccountContactKindRequest request,
                                                 RpcController controller,
                                                 RpcCallback done) {
        Logger.debug(LOG_TAG, "launchAccountContactKind, request: " + request);
        if (!checkReady(controller)) {
            return;
        }
        boolean result = accountsProvider.launchAccountContactKind(
                request.getActionId(),
                request.getMimeType(),
                request.getAccountType());
        // A false result from the provider fails the call, and done is not run.
        if (!result) {
            controller.setFailed("failed launching activity.");
            return;
        }
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Runs on the handler. The permission manager's continuation is called only after the start
     * attempt completes, whether it registered or not.
     */
    private void onPermissionGranted(PermissionManager.Callback callback) {
        Logger.debug(LOG_TAG, "changed permission, attempting to start.");
        ensureStarted(() -> callback.call());
    }

    private void onPermissionChanged(
            String permission,
            PermissionManager.PermissionState newPermissionState,
            PermissionManager.Callback continuation) {
        // Other permissions pass straight through to the continuation.
        if (!permission.equals(Feature.Phonebook.name())) {
            continuation.call();
            return;
        }
        Logger.debug(LOG_TAG, "changed permission");
        // newPermissionState is not read: any Phonebook change leads to ensureStarted, which
        // re-checks permissions only while not ready.
        this.handler.post(() -> onPermissionGranted(continuation));
    }

    private void registerContactChangedCallback(RpcCallback<ContactChangedEvent> eventCallback) {
        Logger.debug(LOG_TAG, "registerEventOnContactChanged, callback: " + eventCallback);
        // Overwrites any earlier callback; only the latest registration receives events.
        contactChangedCallback = eventCallback;
    }

    @Override
    public void onContactChanged(ContactMatch match, ChangeType changeType) {
        if (contactChangedCallback == null) {
            Logger.info(LOG_TAG, "OnContactChanged() got event without event registered.");
            return;
        }

        boolean useHandleOnly = false;
        ContactChangedEvent.Builder contactChangedBuilder =
                ContactChangedEvent.newBuilder();
        // A change type other than these three leaves the change field unset, yet the contact is
        // still looked up and sent.
        if (changeType == ChangeType.Added) {
            contactChangedBuilder.setChange(ContactChangedEvent.ContactChange.ADDED);
        } else if (changeType == ChangeType.Modified) {
            contactChangedBuilder.setChange(ContactChangedEvent.ContactChange.MODIFIED);
        } else if (changeType == ChangeType.Removed) {
            useHandleOnly = true;
            contactChangedBuilder.setChange(ContactChangedEvent.ContactChange.REMOVED);
        }

        Contact contact;
        // Removed events are built from the match's own id, name and revision, with no lookup.
        // Added and Modified events fetch the full contact.
        if (useHandleOnly) {
            contact = Contact.newBuilder().setHandle(match.id)
                    .setName(match.displayName)
                    .setVersion(match.revision)
                    .build();
        } else {
            contact = buildContact(context, match.id);
            if (contact == null) {
                Logger.info(LOG_TAG, "failed getting contact handle: "
                        + match.id
                        + " not sending event.");
                return;
            }
        }
        contactChangedBuilder.setContact(contact);
        ContactChangedEvent contactChanged = contactChangedBuilder.build();
        contactChangedCallback.run(contactChanged);
    }

    @Override
    public void start(SessionHandler.SessionListener onComplete) {
        // Start and stop are posted, like every request, so they run in order with the handlers on
        // the same looper.
        handler.post(() -> startInternal(onComplete));
    }

    @Override
    public void stop() {
        handler.post(() -> stopInternal());
    }

    @Override
    public void getAccountMimeTypeIcon(
            RpcController controller,
            AccountsMimeTypeIconRequest request,
            RpcCallback<AccountsMimeTypeIconResponse> done) {
        handler.post(() -> handleAccountMimeTypeIcon(request, controller, done));
    }

    @Override
    public void getContactAccounts(
            RpcController controller,
            ContactAccountsRequest request,
            RpcCallback<ContactAccountsResponse> done) {
        handler.post(() -> handleContactAccounts(request, controller, done));
    }

    @Override
    public void getContacts(RpcController controller, Empty request,
                            RpcCallback<ContactsResponse> done) {
        handler.post(() -> handleGetContacts(controller, done));
    }

    @Override
    public void getPhoto(RpcController controller, ContactPhotoRequest request,
                         RpcCallback<ContactPhotoResponse> done) {
        handler.post(() -> handleGetPhoto(request, controller, done));
    }

    @Override
    public void getThumbnails(
            RpcController controller,
            ContactsThumbnailsRequest request,
            RpcCallback<ContactsThumbnailsResponse> done) {
        handler.post(() -> handleGetThumbnails(request, controller, done));
    }

    @Override
    public void launchAccountContactKind(RpcController controller, LaunchAccountContactKindRequest request, RpcCallback<Empty> done) {
        handler.post(() -> handleLaunchAccountContactKind(request, controller, done));
    }

    @Override
    public void registerEventOnContactChanged(RpcController controller, Empty request,
                                              RpcCallback<ContactChangedEvent> eventCallback) {
        handler.post(() -> registerContactChangedCallback(eventCallback));
    }
}
