// Stand-in for the live plug-in's host library (not served): one photo, by the URL of its big image.
package com.boblive.host.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageData implements Parcelable {

    private final String mBigImg;

    public ImageData(String bigImg) {
        this.mBigImg = bigImg;
    }

    public String getmBigImg() {
        return mBigImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBigImg);
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in.readString());
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
