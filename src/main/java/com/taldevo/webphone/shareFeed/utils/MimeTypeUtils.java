/*
 * Classifies MIME type strings by prefix, both to a drawable icon and to a share item category.
 * getContentType's category then feeds getMediaType and getStorageType, which map it to the RPC
 * media type and the storage media type. Null or unmatched input falls back to the generic file
 * icon, FILE_GENERIC, Document and DOCUMENT respectively.
 */
package com.taldevo.webphone.shareFeed.utils;

import androidx.annotation.NonNull;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemType;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeUtils {

	public static final String MIME_ANY = "*/*";
	/**
	 * The broad families are bare prefixes with no slash, so startsWith matches image/png and
	 * image/jpeg alike.
	 */
	public static final String MIME_TEXT = "text";
	public static final String MIME_IMAGE = "image";
	public static final String MIME_VIDEO = "video";
	public static final String MIME_AUDIO = "audio";
	public static final String MIME_PDF = "application/pdf";
	/**
	 * The OpenXML entries stop before the final subtype, so a full type such as the
	 * wordprocessingml document type still matches it as a prefix.
	 */
	public static final String MIME_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml";
	public static final String MIME_DOC = "application/msword";
	public static final String MIME_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml";
	public static final String MIME_XLS = "application/vnd.ms-excel";
	public static final String MIME_PPTX = "application/vnd.openxmlformats-officedocument.presentationml";
	public static final String MIME_PPT = "application/vnd.ms-powerpoint";

	/**
	 * Prefix-to-icon table in which DOC and DOCX, XLS and XLSX, and PPT and PPTX share icons. Text
	 * has no entry, so text/plain gets the generic icon.
	 */
	private final static Map<String, Integer> ICON_BY_MIME = new HashMap<>();
	static {
		ICON_BY_MIME.put(MIME_IMAGE, R.drawable.file_image_icon);
		ICON_BY_MIME.put(MIME_VIDEO, R.drawable.play_video);
		ICON_BY_MIME.put(MIME_AUDIO, R.drawable.icon_sound_file);
		ICON_BY_MIME.put(MIME_PDF, R.drawable.ic_app_pdf_file);
		ICON_BY_MIME.put(MIME_DOCX, R.drawable.ic_app_docx_file);
		ICON_BY_MIME.put(MIME_DOC, R.drawable.ic_app_docx_file);
		ICON_BY_MIME.put(MIME_XLSX, R.drawable.ic_app_xls_file);
		ICON_BY_MIME.put(MIME_XLS, R.drawable.ic_app_xls_file);
		ICON_BY_MIME.put(MIME_PPTX, R.drawable.ic_app_ppt_file);
		ICON_BY_MIME.put(MIME_PPT, R.drawable.ic_app_ppt_file);
	}

	static public int getIconForMimeType(String mimeType) {
		if (mimeType == null) {
			return R.drawable.file_generic;
		}

		Integer iconRes = null;
		// HashMap order is unspecified, but no key here is a prefix of another, so at most one key
		// can match a given string. For example, application/pdf matches only the PDF key, while
		// text/plain matches none and falls through to file_generic.
		for (String mimePrefix : ICON_BY_MIME.keySet()) {
			if (mimeType.startsWith(mimePrefix)) {
				iconRes = ICON_BY_MIME.get(mimePrefix);
				break;
			}
		}

		if (iconRes == null) {
			return R.drawable.file_generic;
		} else {
			return iconRes;
		}
	}

	/**
	 * Only the image, video and audio prefixes get their own category, so application/pdf and
	 * text/plain both become FILE_GENERIC.
	 */
	public static @NonNull ShareItemType getContentType(String mimeType) {
		if (mimeType == null) {
			return ShareItemType.FILE_GENERIC;
		} else if (mimeType.startsWith(MIME_IMAGE)) {
			return ShareItemType.FILE_IMAGE;
		} else if (mimeType.startsWith(MIME_VIDEO)) {
			return ShareItemType.FILE_VIDEO;
		} else if (mimeType.startsWith(MIME_AUDIO)) {
			return ShareItemType.FILE_AUDIO;
		} else {
			return ShareItemType.FILE_GENERIC;
		}
	}

	/**
	 * Any category not listed, such as FILE_GENERIC or TEXT, falls through to Document after the
	 * switch.
	 */
	@NonNull
	public static MediaType getMediaType(@NonNull ShareItemType contentType) {
		switch (contentType) {
			case FILE_IMAGE:
				return MediaType.Image;
			case FILE_VIDEO:
				return MediaType.Video;
			case FILE_AUDIO:
				return MediaType.Audio;
		}

		return MediaType.Document;
	}

	/**
	 * Mirrors getMediaType but targets storage types, where images become PHOTO and everything
	 * else not listed becomes DOCUMENT.
	 */
	@NonNull
	public static MediaType2 getStorageType(@NonNull ShareItemType contentType) {
		switch (contentType) {
			case FILE_IMAGE:
				return MediaType2.PHOTO;
			case FILE_VIDEO:
				return MediaType2.VIDEO;
			case FILE_AUDIO:
				return MediaType2.AUDIO;
			default: return MediaType2.DOCUMENT;
		}
	}
}
