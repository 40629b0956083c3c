package com.taldevo.webphone.services.transfer.delete;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldevo.common.services.storage.model.MediaType2;

/**
 * One file the PC asked to delete: its media store id and type. Parcelable, so the list travels to
 * the activity that asks the user.
 */
public class DeleteFileInfo implements Parcelable {
    private final String fileId;
    private final MediaType2 mediaType;

    public DeleteFileInfo(String fileId, MediaType2 mediaType) {
        this.fileId = fileId;
        this.mediaType = mediaType;
    }

    public String getFileId() {
        return fileId;
    }

    public MediaType2 getMediaType() {
        return mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeInt(mediaType == null ? -1 : mediaType.ordinal());
    }

    public static final Creator<DeleteFileInfo> CREATOR = new Creator<DeleteFileInfo>() {
        @Override
        public DeleteFileInfo createFromParcel(Parcel in) {
            String fileId = in.readString();
            int type = in.readInt();
            return new DeleteFileInfo(fileId, type < 0 ? null : MediaType2.values()[type]);
        }

        @Override
        public DeleteFileInfo[] newArray(int size) {
            return new DeleteFileInfo[size];
        }
    };
}
