/*
 * Holds a copy of a notification's data in fields that can be sent between processes as a
 * Parcelable. It is built in one of three ways: from a StatusBarNotification plus its ranking
 * (type Os), from missed-call details with fixed filler values (type MissedCallGenerated), or from
 * a Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, using the same presence markers. The group predicates and shouldAlertGroup are computed
 * from the stored flags, group key and group alert behavior. Only the StatusBarNotification path
 * keeps the original object; the other two paths leave it null.
 */
package com.taldevo.common.services.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.taldevo.common.services.notifications.utils.NotificationIconFactory;
import com.taldevo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This class is used to transfer remote notifications data between processes
 */
public class NotificationProperty implements NotificationData, Parcelable
{

	/**
	 * Hands each Parcel to the Parcel constructor, which reads fields back in the order
	 * writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<NotificationProperty> CREATOR = new Parcelable.Creator<NotificationProperty>() {

		@Override
		public NotificationProperty createFromParcel( Parcel in ) {
			return new NotificationProperty( in );
		}

		@Override
		public NotificationProperty[] newArray( int size ) {
			return new NotificationProperty[ size ];
		}
	};
	/**
	 * Extras key read through getBooleanExtra, so a missing key or a null bundle gives false.
	 */
	private static final String CONTAINS_CUSTOM_VIEW_KEY = "android.contains.customView";
	private final NotificationType type;
	private final String packageName;
	private final Uri sound;
	private final int defaults;
	private final PendingIntent contentIntent;
	private final boolean clearable;
	private final CharSequence templateText;
	private final int id;
	private final String sortKey;
	private final boolean headsUp;
	private final String extraTitle;
	private final CharSequence bigTitle;
	private final CharSequence summaryText;
	private final CharSequence infoText;
	private final boolean showWhen;
	private final long when;
	private final Notification.Action[] actionArray;
	private final String extraText;
	private final String bigText;
	private final int groupAlertBehavior;
	private final String group;
	private final String groupKey;
	private final String tag;
	private final String key;
	private final Bitmap largeIconBitmap;
	private final Icon largeIcon;
	private final String category;
	private final CharSequence ticker;
	private final String extraSubText;
	private final NotificationRank rankInfo;
	private final boolean alerting;
	private final long postTime;
	private final Icon appIcon;
	private final String appName;
	/**
	 * contactName, phoneNumberType and phoneNumber are filled only by the missed-call and Parcel
	 * constructors; they stay null for notifications built from a StatusBarNotification.
	 */
	private String contactName;
	private String phoneNumberType;
	private String phoneNumber;
	/**
	 * Wearable-extension actions; kept separate from actionArray, which holds the notification's
	 * regular actions.
	 */
	private List<Notification.Action> actionList;
	private final boolean hasExtras;
	private final int flags;
	private final String summary;
	private String[] textLines;
	private final boolean hasFullScreenIntent;
	private final String channelId;
	private final int importance;
	private final int rank;
	/**
	 * True if the custom notification view is being used. False if not, or unknown.
	 */
	private boolean containsCustomView;

	/**
	 * Creating our own notification property from Notifications data
	 *
	 * @param notificationIcon icon creation
	 * @param statusBarNotification original notification
	 */
	public NotificationProperty(NotificationIconFactory notificationIcon, StatusBarNotification statusBarNotification) {
		// Delegates with a NotificationRank from its no-argument constructor, so importance and
		// rank come from that default object.
		this(notificationIcon, statusBarNotification, new NotificationRank());
	}

	/**
	 * Creating our own notification property from Notifications data
	 *
	 * @param notificationIcon icon creation
	 * @param statusBarNotification original notification
	 * @param notificationRank ranking information
	 */
	public NotificationProperty(NotificationIconFactory notificationIcon,
			StatusBarNotification statusBarNotification, NotificationRank notificationRank) {
		// Kept so getStatusBarNotification and the override group key in toString work; this is
		// the only constructor that stores a non-null value.
		this.statusBarNotification = statusBarNotification;
		appIcon = notificationIcon.getTopBarIcon( statusBarNotification.getNotification() );
		appName = null;
		type = NotificationType.Os;
		final Notification notification = statusBarNotification.getNotification();
		contentIntent = notification.contentIntent;
		clearable = statusBarNotification.isClearable();
		// Null when the notification has no wearable extension bundle or that bundle has no
		// "actions" list; after a trip through a Parcel, null turns into an empty list.
		actionList = getWearableActions( statusBarNotification.getNotification() );
		Bundle bundle = statusBarNotification.getNotification().extras;
		// Gives "" only when extras are null; a bundle without the template key gives null.
		templateText = bundle != null ? bundle.getCharSequence( Notification.EXTRA_TEMPLATE ) : "";
		id = statusBarNotification.getId();
		sortKey = statusBarNotification.getNotification().getSortKey();
		// A missing "headsup" key defaults to 1, so headsUp is true unless the extras set it to 0
		// explicitly; it is false when there are no extras.
		headsUp = bundle != null ? bundle.getInt( "headsup" , 1 ) != 0 : false;
		hasFullScreenIntent = notification.fullScreenIntent != null;
		// getStringExtra never returns null, so a missing text or title becomes "".
		extraText = getStringExtra( bundle , Notification.EXTRA_TEXT );
		extraTitle = getStringExtra( bundle , Notification.EXTRA_TITLE );
		bigTitle = getCharSequenceExtra( bundle , Notification.EXTRA_TITLE_BIG );
		summaryText = getCharSequenceExtra( bundle , Notification.EXTRA_SUMMARY_TEXT );
		infoText = getCharSequenceExtra( bundle , Notification.EXTRA_INFO_TEXT );
		showWhen = bundle != null ? bundle.getBoolean( Notification.EXTRA_SHOW_WHEN , false ) : false;
		when = notification.when;
		actionArray = notification.actions;
		category = notification.category;
		bigText = getStringExtra( bundle , Notification.EXTRA_BIG_TEXT );
		// Below API 26 the value is fixed at 0, and channelId is null.
		groupAlertBehavior = Build.VERSION.SDK_INT >= 26 ? notification.getGroupAlertBehavior() : 0;
		flags = notification.flags;
		summary = getStringExtra( bundle , Notification.EXTRA_SUMMARY_TEXT );
		groupKey = statusBarNotification.getGroupKey();
		tag = statusBarNotification.getTag();
		group = notification.getGroup();
		channelId = Build.VERSION.SDK_INT >= 26 ? notification.getChannelId() : null;
		// Gives an empty array, not null, when extras are missing or carry no text lines.
		textLines = toStringArray( getCharSequenceArrayExtra( bundle , Notification.EXTRA_TEXT_LINES ) );
		key = statusBarNotification.getKey();
		largeIconBitmap = notification.largeIcon;
		largeIcon = notification.getLargeIcon();
		extraSubText = getStringExtra( bundle , Notification.EXTRA_SUB_TEXT );
		packageName = statusBarNotification.getPackageName();
		importance = notificationRank.getImportance();
		rank = notificationRank.getRank();
		// importance and rank are copied out of this object and also kept alongside it as
		// rankInfo.
		rankInfo = notificationRank;
		hasExtras = notification.extras != null;
		// True if defaults include the sound or vibrate bit, or if an explicit sound or vibrate
		// pattern is set. For example, defaults = DEFAULT_VIBRATE with no sound gives true;
		// defaults = 0 with sound and vibrate null gives false.
		alerting = ( notification.defaults & Notification.DEFAULT_SOUND ) != 0 || ( notification.defaults & Notification.DEFAULT_VIBRATE ) != 0
						|| notification.sound != null || notification.vibrate != null;
		postTime = statusBarNotification.getPostTime();
		ticker = notification.tickerText;
		sound = notification.sound;
		defaults = notification.defaults;
		containsCustomView = getBooleanExtra(bundle, CONTAINS_CUSTOM_VIEW_KEY);
	}

	/**
	 * Creating our own notification property from Notifications data
	 *
	 * @param callerName    phone number caller name
	 * @param phoneNumber   phone number
	 * @param type          phone number type
	 * @param packageName   package name
	 * @param title         notification title
	 * @param text          notification text
	 * @param when          notification time
	 * @param icon          app icon
	 * @param key           key of this inner notification
	 * @param groupKey      group key of this inner notification
	 * @param appName       the caller's application name
	 * @param iconObject    large icon of this inner notification
	 * @param flags         notification flags
	 * @param importance    notification importance
	 * @param actionObjects notification actions
	 */
	public NotificationProperty(String callerName, String phoneNumber, String type, String packageName, String title,
			String text, long when, Icon icon, String key, String groupKey, String appName, Icon iconObject, int flags, int importance,
			Notification.Action[] actionObjects) {
		// No platform notification here, so getStatusBarNotification returns null and toString
		// prints an empty override group key.
		statusBarNotification = null;
		this.groupKey = groupKey;
		largeIconBitmap = null;
		largeIcon = iconObject;
		appIcon = icon;
		this.appName = appName;
		this.type = NotificationType.MissedCallGenerated;
		contactName = callerName;
		phoneNumberType = type;
		this.phoneNumber = phoneNumber;
		this.packageName = packageName;
		extraTitle = title;
		extraText = text;
		this.when = when;
		this.flags = flags;
		actionArray = actionObjects;
		// The fields from here on that are not parameters get fixed values: mostly "" or empty
		// collections rather than null, with clearable, headsUp, alerting and showWhen true.
		clearable = true;
		defaults = 0;
		sound = null;
		contentIntent = null;
		category = "";
		channelId = "";
		extraSubText = "";
		textLines = new String[0];
		bigText = "";
		infoText = "";
		summaryText = "";
		bigTitle = "";
		hasExtras = true;
		hasFullScreenIntent = false;
		group = "";
		groupAlertBehavior = 0;
		headsUp = true;
		this.importance = importance;
		id = 0;
		this.key = key;
		// rank is set to 0 below, independently of this NotificationRank, so getRank() and
		// getRankInfo().getRank() come from different sources.
		rankInfo = new NotificationRank();
		alerting = true;
		// postTime reuses the when parameter, because there is no real post time.
		postTime = when;
		rank = 0;
		summary = "";
		showWhen = true;
		sortKey = "";
		tag = "";
		ticker = "";
		templateText = "";
		actionList = new ArrayList<>();
		containsCustomView = false;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
	 * side without the other shifts every later read.
	 */
	public NotificationProperty( Parcel in ) {
		statusBarNotification = null;
		// A leading int of 1 means an Icon body follows; 0 means null and nothing else was
		// written.
		appIcon = in.readInt() == 1 ? Icon.CREATOR.createFromParcel( in ) : null;
		appName = in.readString();
		// Rebuilds the enum from its ordinal, so both sides depend on the same NotificationType
		// constant order.
		type = NotificationType.values()[in.readInt()];
		contactName = in.readString();
		phoneNumber = in.readString();
		phoneNumberType = in.readString();
		sound = in.readInt() == 1 ? Uri.CREATOR.createFromParcel( in ) : null;
		defaults = in.readInt();
		contentIntent = in.readInt() == 1 ? PendingIntent.CREATOR.createFromParcel( in ) : null;
		// readValue returns the Boolean written by writeValue; it is then unboxed into the
		// primitive field.
		clearable = (Boolean) in.readValue( null );
		// Starts empty and stays empty when the marker is 0, so a null list on the writing side
		// arrives as an empty list.
		actionList = new ArrayList<>();
		if ( in.readInt() == 1 ) {
			in.readTypedList( actionList, Notification.Action.CREATOR );
		}
		templateText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel( in );
		id = in.readInt();
		sortKey = in.readString();
		headsUp = (Boolean) in.readValue( null );
		extraTitle = in.readString();
		bigTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel( in );
		summaryText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel( in );
		infoText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel( in );
		showWhen = (Boolean) in.readValue( null );
		when = in.readLong();
		// -1 marks a null array; any other value is the length to allocate before readTypedArray
		// fills it.
		final int anInt = in.readInt();
		actionArray = anInt != -1 ? new Notification.Action[anInt] : null;
		if ( anInt != -1 ) in.readTypedArray( actionArray, Notification.Action.CREATOR );
		category = in.readString();
		bigText = in.readString();
		groupAlertBehavior = in.readInt();
		flags = in.readInt();
		summary = in.readString();
		groupKey = in.readString();
		tag = in.readString();
		group = in.readString();
		final int anInt1 = in.readInt();
		// A -1 length turns into an empty array rather than null.
		textLines = new String[ anInt1 == -1 ? 0 : anInt1 ];
		if ( anInt1 != -1 ) in.readStringArray( textLines );
		channelId = in.readString();
		key = in.readString();
		largeIconBitmap = in.readInt() == 1 ? Bitmap.CREATOR.createFromParcel( in ) : null;
		largeIcon = in.readInt() == 1 ? Icon.CREATOR.createFromParcel( in ) : null;
		packageName = in.readString();
		importance = in.readInt();
		rank = in.readInt();
		// Unlike the other constructors, this can leave rankInfo null if the writer had none.
		rankInfo = in.readInt() == 1 ? NotificationRank.CREATOR.createFromParcel( in ) : null;
		hasExtras = (Boolean) in.readValue( null );
		postTime = in.readLong();
		ticker = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel( in );
		alerting = (Boolean) in.readValue( null );
		hasFullScreenIntent = (Boolean) in.readValue( null );
		extraText = in.readString();
		extraSubText = in.readString();
		containsCustomView = (Boolean) in.readValue( null );
	}

	private final StatusBarNotification statusBarNotification;

	/**
	 * A null input gives an empty array; otherwise each element is converted with toString(), so
	 * elements are expected to be non-null.
	 */
	private static String[] toStringArray( CharSequence[] src ) {
		if ( src == null ) return new String[0];
		String[] target = new String[src.length];
		for ( int i = 0; i < src.length; i++ ) {
			target[i] = src[i].toString();
		}
		return target;
	}

	/**
	 * Returns null when there is no wearable bundle or it lacks an "actions" list; otherwise
	 * returns a new list with each parcelable cast to Notification.Action.
	 */
	private static List<Notification.Action> getWearableActions( Notification notif ) {
		Bundle extras = notif.extras;
		Bundle wearableBundle = extras != null ? extras.getBundle( "android.wearable.EXTENSIONS" ) : null;
		List<Notification.Action> actions = null;
		if ( wearableBundle != null ) {
			ArrayList<Parcelable> parcelableArrayList = wearableBundle.getParcelableArrayList( "actions" );
			if ( parcelableArrayList == null ) {
				return null;
			}
			actions = new ArrayList<>();
			for ( int i = 0; i < parcelableArrayList.size(); i++ ) {
				actions.add( (Notification.Action) parcelableArrayList.get( i ) );
			}
		}
		return actions;
	}

	/**
	 * Checks containsKey first, so absence and a null bundle both give false.
	 */
	private static boolean getBooleanExtra( Bundle bundle , String key) {
		if ( bundle == null || !bundle.containsKey( key ) ) {
			return false;
		}
		return bundle.getBoolean( key );
	}

	/**
	 * Gives an empty array for a null bundle or a missing key, never null.
	 */
	private static CharSequence[] getCharSequenceArrayExtra( Bundle bundle , String key) {
		CharSequence[] charSequenceArray = bundle != null ? bundle.getCharSequenceArray( key ) : null;
		return charSequenceArray == null ? new CharSequence[0] : charSequenceArray;
	}

	/**
	 * Gives "" only for a null bundle; a bundle without the key gives null, which callers must
	 * handle.
	 */
	private static CharSequence getCharSequenceExtra( Bundle bundle , String key) {
		return bundle == null ? "" : bundle.getCharSequence( key );
	}

	private static String getStringExtra( Bundle bundle , String key) {
		CharSequence charSequence = getCharSequenceExtra( bundle , key );
		// Maps the null result for a missing key to "", so string extras are never null.
		return charSequence != null ? charSequence.toString() : "";
	}

	@Override
	public boolean isGroupChild() {
		// A child has a non-empty group key and lacks FLAG_GROUP_SUMMARY; a summary never counts
		// as a child.
		return !StringUtils.isNullOrEmpty( getGroupKey() ) && !isGroupSummary();
	}

	@Override
	public CharSequence getTicker() {
		return ticker;
	}

	@Override
	public boolean isGroupSummary() {
		return ( getFlags() & Notification.FLAG_GROUP_SUMMARY ) != 0;
	}

	@Override
	public boolean hasGroupKey() {
		return !StringUtils.isNullOrEmpty( getGroupKey() );
	}

	@Override
	public PendingIntent getContentIntent() {
		return contentIntent;
	}

	@Override
	public long getWhen() {
		return when;
	}

	@Override
	public CharSequence[] getTextLines() {
		return textLines;
	}

	@Override
	public String getSummary() {
		return summary;
	}

	@Override
	public boolean hasFlag( int flag ) {
		// True when any bit of the given mask is set in flags.
		return ( getFlags() & flag ) != 0;
	}

	@Override
	public Bitmap getLargeIconBitmap() {
		return largeIconBitmap;
	}

	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public boolean isInsistent() {
		// Checks the FLAG_ONLY_ALERT_ONCE bit of the stored flags.
		return ( getFlags() & Notification.FLAG_ONLY_ALERT_ONCE ) != 0;
	}

	/**
	 * Returns full statusBarNotification
	 *
	 * @return statusBarNotification
	 */
	public StatusBarNotification getStatusBarNotification() {
		return statusBarNotification;
	}

	@Override
	public String getKey2() {
		return key;
	}

	@Override
	public boolean isAlerting() {
		return alerting;
	}

	@Override
	public boolean isHeadsUp() {
		return headsUp;
	}

	@Override
	public CharSequence getBigTitle() {
		return bigTitle;
	}

	@Override
	public CharSequence getSummaryText() {
		return summaryText;
	}

	@Override
	public String getSortKey2() {
		return sortKey;
	}

	/**
	 * Returns wearable actions for this notification
	 *
	 * @return list of actions
	 */
	@Override
	public List<Notification.Action> getActionList() {
		return actionList;
	}

	/**
	 * Returns icon of application that issued this notification
	 *
	 * @return icon object
	 */
	@Override
	public Icon getAppIcon() {
		return appIcon;
	}

	/**
	 * Returns name of application that issued this notification
	 *
	 * @return name as string
	 */
	@Override
	public String getAppName() {
		return appName;
	}

	/**
	 * Returns get category of OS defined notification
	 *
	 * @return category as string
	 */
	@Override
	public String getCategory() {
		return category;
	}

	/**
	 * Returns contact name of call notification
	 *
	 * @return Contact name as string
	 */
	@Override
	public String getContactName() {
		return contactName;
	}

	/**
	 * Returns extra sub text text for this notification
	 *
	 * @return Extra sub text
	 */
	@Override
	public String getExtraSubText() {
		return extraSubText;
	}

	/**
	 * Returns extra text for this notification
	 *
	 * @return Extra text
	 */
	@Override
	public String getExtraText() {
		return extraText;
	}

	/**
	 * Returns extra title for this notification
	 *
	 * @return Extra title
	 */
	@Override
	public String getExtraTitle() {
		return extraTitle;
	}

	/**
	 * Returns group behavior value for this notification
	 *
	 * @return Group alert behavior
	 */
	@Override
	public int getGroupAlertBehavior() {
		return groupAlertBehavior;
	}

	/**
	 * Returns group key for this notification
	 *
	 * @return Group key string
	 */
	@Override
	public String getGroupKey() {
		return groupKey;
	}

	/**
	 * Returns id of this notification
	 * @return Id
	 */
	@Override
	public int getId() {
		return id;
	}

	/**
	 * notification importance
	 * @return notification importance
	 */
	@Override
	public int getImportance() {
		return importance;
	}

	/**
	 * notification unique key
	 * @return notification unique key
	 */
	@Override
	public String getKey() {
		return key;
	}

	/**
	 * Returns the originated package name of the notification, usually the package name
	 *
	 * @return Package name string
	 */
	@Override
	public String getPackageName() {
		return packageName;
	}

	/**
	 * Returns the contacts phone number
	 *
	 * @return Phone number
	 */
	@Override
	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Returns phone number type
	 *
	 * @return phone number type (mobile, home ,etc.)
	 */
	@Override
	public String getPhoneNumberType() {
		return phoneNumberType;
	}

	/**
	 * Return the originated notification tag, specified by the application notification builder
	 *
	 * @return tag
	 */
	@Override
	public String getTag() {
		return tag;
	}

	/**
	 * Returns the notification type
	 *
	 * @return notification type
	 */
	@Override
	public NotificationType getType() {
		return type;
	}

	@Override
	public CharSequence getTemplate() {
		return templateText;
	}

	@Override
	public int hashCode() {
		// Hashes six fields, so two instances with equal package, title, group key, text, big text
		// and when get the same value; getHashCode returns this too.
		return Objects.hash( getPackageName(),
				getExtraTitle(),
				getGroupKey(),
				getExtraText(),
				getBigText(),
				getWhen());
	}

	@Override
	public Notification.Action[] getActionArray() {
		return actionArray;
	}

	@Override
	public int getDefaults() {
		return defaults;
	}

	@Override
	public Icon getLargeIcon() {
		return largeIcon;
	}

	@Override
	public boolean hasExtras() {
		return hasExtras;
	}

	@Override
	public boolean hasFullScreenIntent() {
		return hasFullScreenIntent;
	}

	@Override
	public CharSequence getInfoText() {
		return infoText;
	}

	@Override
	public boolean isClearable() {
		return clearable;
	}

	@Override
	public long getPostTime() {
		return postTime;
	}

	@Override
	public String getBigText() {
		return bigText;
	}

	@Override
	public NotificationRank getRankInfo() {
		return rankInfo;
	}

	@Override
	public boolean shouldAlertGroup() {
		// && binds tighter than ||. A group summary with GROUP_ALERT_CHILDREN gives true, and so
		// does a group child with GROUP_ALERT_SUMMARY; a notification with neither role gives
		// false.
		return isGroupSummary() && getGroupAlertBehavior() == Notification.GROUP_ALERT_CHILDREN || isGroupChild() && getGroupAlertBehavior() == Notification.GROUP_ALERT_SUMMARY;
	}

	/**
	 * {@link Notification#getChannelId()}
	 *
	 * @return the notification channel id
	 */
	@Nullable
	@Override
	public String getChannelId() {
		return channelId;
	}

	@Override
	public String toString() {
		return "NotificationProperty{" +
				"mKey='" + key + '\'' +
				", mExtraTitle='" + extraTitle + '\'' +
				", mExtraText='" + extraText + '\'' +
				", mGroupKey='" + groupKey + '\'' +
				", isGroupSummary='" + isGroupSummary() + '\'' +
				", mGroup='" + group + '\'' +
				", mTag='" + tag + '\'' +
				", mImportance='" + importance + '\'' +
				", overrideGroupKey='" + ( statusBarNotification != null ? statusBarNotification.getOverrideGroupKey() : "" ) + '\'' +
				", mChannelId='" + channelId + "'" +
				'}';
	}

	/**
	 * Returns showWhen value of this notification
	 *
	 * @return showWhen as Boolean value
	 */
	@Override
	public Boolean getShowWhen() {
		return showWhen;
	}

	@Override
	public boolean containsCustomView() {
		return containsCustomView;
	}

	@Override
	public int getRank() {
		return rank;
	}

	@Override
	public long when() {
		return when;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel parcel, int i ) {
		// The mirror of the Parcel constructor. Nullable objects get a 1/0 marker before their
		// body, arrays get their length or -1, and booleans go through writeValue.
		parcel.writeInt( appIcon != null ? 1 : 0 );
		if ( appIcon != null ) appIcon.writeToParcel( parcel, 0 );
		parcel.writeString( appName );
		parcel.writeInt(type.ordinal());
		parcel.writeString( contactName );
		parcel.writeString( phoneNumber );
		parcel.writeString( phoneNumberType );
		parcel.writeInt( sound != null ? 1 : 0 );
		if ( sound != null ) sound.writeToParcel( parcel, 0 );
		parcel.writeInt( defaults );
		parcel.writeInt( contentIntent != null ? 1 : 0 );
		if ( contentIntent != null ) contentIntent.writeToParcel( parcel, 0 );
		parcel.writeValue( clearable );
		// A null actionList writes only 0, which the reader turns into an empty list.
		parcel.writeInt( actionList != null ? 1 : 0 );
		if ( actionList != null ) parcel.writeTypedList( actionList );
		// CharSequence fields go through TextUtils so CHAR_SEQUENCE_CREATOR can read them back.
		TextUtils.writeToParcel( templateText, parcel, 0 );
		parcel.writeInt( id );
		parcel.writeString( sortKey );
		parcel.writeValue( headsUp );
		parcel.writeString( extraTitle );
		TextUtils.writeToParcel( bigTitle, parcel, 0 );
		TextUtils.writeToParcel( summaryText, parcel, 0 );
		TextUtils.writeToParcel( infoText, parcel, 0 );
		parcel.writeValue( showWhen );
		parcel.writeLong( when );
		// -1 stands for a null array so the reader can tell it apart from an empty one.
		parcel.writeInt( actionArray != null ? actionArray.length : -1 );
		if ( actionArray != null ) parcel.writeTypedArray( actionArray, 0 );
		parcel.writeString( category );
		parcel.writeString( bigText );
		parcel.writeInt( groupAlertBehavior );
		parcel.writeInt( flags );
		parcel.writeString( summary );
		parcel.writeString( groupKey );
		parcel.writeString( tag );
		parcel.writeString( group );
		// A null textLines writes -1, which the reader turns into an empty array.
		parcel.writeInt( textLines != null ? textLines.length : -1 );
		if ( textLines != null ) parcel.writeStringArray( textLines );
		parcel.writeString( channelId );
		parcel.writeString( key );
		parcel.writeInt( largeIconBitmap != null ? 1 : 0 );
		if ( largeIconBitmap != null ) largeIconBitmap.writeToParcel( parcel, 0 );
		parcel.writeInt( largeIcon != null ? 1 : 0 );
		if ( largeIcon != null ) largeIcon.writeToParcel( parcel, 0 );
		parcel.writeString( packageName );
		parcel.writeInt( importance );
		parcel.writeInt( rank );
		// The same 1/0 marker as the other nullable objects, written with the condition inverted.
		parcel.writeInt( rankInfo == null ? 0 : 1 );
		if ( rankInfo != null ) rankInfo.writeToParcel( parcel, 0 );
		parcel.writeValue( hasExtras );
		parcel.writeLong( postTime );
		TextUtils.writeToParcel( ticker, parcel, 0 );
		parcel.writeValue( alerting );
		parcel.writeValue( hasFullScreenIntent );
		parcel.writeString( extraText );
		parcel.writeString( extraSubText );
		parcel.writeValue( containsCustomView );
	}

	@Override
	public String getGroup() {
		return group;
	}

	@Override
	public Uri getSound() {
		return sound;
	}

	@Override
	public int getHashCode() {
		// Same value as hashCode(), exposed through the NotificationData interface.
		return hashCode();
	}
}
