package com.taldevo.webphone;

import com.taldevo.dell.mobileconnectng.R;

/**
 * The names under which the screens look up their views and read their styleables. Each member
 * points at the R value of the layout that defines it, so the values are those that aapt assigns.
 */
public final class WebphoneIds {
    public static final int progressBar = R.id.progressBar;
    public static final int sessionNameText = R.id.sessionNameText;
    public static final int termsText = R.id.termsText;
    public static final int welcomeButton = R.id.welcomeButton;

    private WebphoneIds() {
    }

    /**
     * Upper-case names and camel-case names of one view point at the same id. The QR reader is
     * also looked up as R.id.qrdecoderview.
     */
    public static final class ViewIds {
        public static final int CONTAINER = R.id.container;
        public static final int CONTINUE_BUTTON = R.id.continueButton;
        public static final int ERROR_TEXT = R.id.errorText;
        public static final int HELP_LINK = R.id.helpLink;
        public static final int ICON_BUTTON = R.id.iconButton;
        public static final int PROGRESS_BAR = R.id.progressBar;
        public static final int SCAN_BUTTON = R.id.scanButton;
        public static final int SKIP_BUTTON = R.id.skipButton;
        public static final int SUBTITLE = R.id.subtitle;
        public static final int SUBTITLE_NOTE = R.id.subtitleNote;
        public static final int TROUBLESHOOTING_ACTION_BUTTON = R.id.troubleshootingActionButton;
        public static final int TROUBLESHOOTING_CONNECTION_SUBTITLE = R.id.troubleshootingConnectionSubtitle;
        public static final int TROUBLESHOOTING_CONNECTION_VERSION_NOTE = R.id.troubleshootingConnectionVersionNote;
        public static final int TROUBLESHOOT_LINK = R.id.troubleshootLink;
        public static final int acceptButton = R.id.acceptButton;
        public static final int activeShareImage = R.id.activeShareImage;
        public static final int backButton = R.id.backButton;
        public static final int boardingMainView = R.id.boardingMainView;
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnRetry = R.id.btnRetry;
        public static final int btnSettings = R.id.btnSettings;
        public static final int btnUpdateLimit = R.id.btnUpdateLimit;
        public static final int buttonContainer = R.id.buttonContainer;
        public static final int cameraDeniedMessage = R.id.cameraDeniedMessage;
        public static final int cancelButton = R.id.cancelButton;
        public static final int clickView = R.id.clickView;
        public static final int closeButton = R.id.closeButton;
        public static final int codeInput = R.id.codeInput;
        public static final int codeText = R.id.codeText;
        public static final int codeView = R.id.codeView;
        public static final int confirmButton = R.id.confirmButton;
        public static final int connectButton = R.id.connectButton;
        public static final int contactImage = R.id.contactImage;
        public static final int contactLayout = R.id.contactLayout;
        public static final int contactName = R.id.contactName;
        public static final int contactsIcon = R.id.contactsIcon;
        public static final int contactsPrimaryButton = R.id.contactsPrimaryButton;
        public static final int contactsSecondaryButton = R.id.contactsSecondaryButton;
        public static final int contentContainer = R.id.contentContainer;
        public static final int continueButton = R.id.continueButton;
        public static final int countrySpinner = R.id.countrySpinner;
        public static final int denyButton = R.id.denyButton;
        public static final int discoveryOkButton = R.id.discoveryOkButton;
        public static final int discoverySkipButton = R.id.discoverySkipButton;
        public static final int doneButton = R.id.doneButton;
        public static final int editLimit = R.id.editLimit;
        public static final int emailInput = R.id.emailInput;
        public static final int emptyListImage = R.id.emptyListImage;
        public static final int errorContainer = R.id.errorContainer;
        public static final int errorText = R.id.errorText;
        public static final int feedList = R.id.feedList;
        public static final int fileIcon1 = R.id.fileIcon1;
        public static final int fileIcon2 = R.id.fileIcon2;
        public static final int fileIcon3 = R.id.fileIcon3;
        public static final int fileIcon4 = R.id.fileIcon4;
        public static final int fileName1 = R.id.fileName1;
        public static final int fileName2 = R.id.fileName2;
        public static final int fileName3 = R.id.fileName3;
        public static final int fileName4 = R.id.fileName4;
        public static final int filesSizeText = R.id.filesSizeText;
        public static final int finishButton = R.id.finishButton;
        public static final int finishSubtitle = R.id.finishSubtitle;
        public static final int firstButton = R.id.firstButton;
        public static final int idleShareImage = R.id.idleShareImage;
        public static final int imgContact = R.id.imgContact;
        public static final int imgSearchSession = R.id.imgSearchSession;
        public static final int introButton = R.id.introButton;
        public static final int introSubtitle = R.id.introSubtitle;
        public static final int introTerms = R.id.introTerms;
        public static final int lytContact = R.id.lytContact;
        public static final int lytFromRemote = R.id.lytFromRemote;
        public static final int lytSearch = R.id.lytSearch;
        public static final int mainContainer = R.id.mainContainer;
        public static final int menuFileCopy = R.id.menuFileCopy;
        public static final int menuFileOpen = R.id.menuFileOpen;
        public static final int menuFileRemove = R.id.menuFileRemove;
        public static final int menuFileRetry = R.id.menuFileRetry;
        public static final int menuFileShare = R.id.menuFileShare;
        public static final int nameText = R.id.nameText;
        public static final int noContactLayout = R.id.noContactLayout;
        public static final int pageContainer = R.id.pageContainer;
        public static final int personalNote = R.id.personalNote;
        public static final int phoneNumberInput = R.id.phoneNumberInput;
        public static final int pinConnectInstruction = R.id.pinConnectInstruction;
        public static final int proceedButton = R.id.proceedButton;
        public static final int progressBar = R.id.progressBar;
        public static final int qrReaderView = R.id.qrdecoderview;
        public static final int recyclerView = R.id.recyclerView;
        public static final int remoteConnectImage = R.id.remoteConnectImage;
        public static final int rvTestItems = R.id.rvTestItems;
        public static final int secondaryButton = R.id.secondaryButton;
        public static final int secondButton = R.id.secondButton;
        public static final int sessionListTitle = R.id.sessionListTitle;
        public static final int shareStatusText = R.id.shareStatusText;
        public static final int sharingHint = R.id.sharingHint;
        public static final int sharingProgress = R.id.sharingProgress;
        public static final int stopSharingButton = R.id.stopSharingButton;
        public static final int subtitle = R.id.subtitle;
        public static final int subtitleText = R.id.subtitleText;
        public static final int supportPermissionButton = R.id.supportPermissionButton;
        public static final int supportPermissionSubtitle = R.id.supportPermissionSubtitle;
        public static final int termsCheckBox = R.id.termsCheckBox;
        public static final int termsLabel = R.id.termsLabel;
        public static final int termsText = R.id.termsText;
        public static final int thirdButton = R.id.thirdButton;
        public static final int titleText = R.id.titleText;
        public static final int txtContactName = R.id.txtContactName;
        public static final int txtRemoteLink = R.id.txtRemoteLink;
        public static final int txtRemoteSubtitle = R.id.txtRemoteSubtitle;
        public static final int txtRemoteTitle = R.id.txtRemoteTitle;
        public static final int wantsToShareText = R.id.wantsToShareText;
        public static final int welcomeAnimation = R.id.welcomeAnimation;
        public static final int welcomeImage = R.id.welcomeImage;

        private ViewIds() {
        }
    }

    public static final class styleable {
        public static final int[] ButtonGradientText = R.styleable.ButtonGradientText;
        public static final int[] EditTextLink = R.styleable.EditTextLink;

        private styleable() {
        }
    }
}
