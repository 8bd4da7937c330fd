/*
 * Holds the feature list answer and lets one feature be handed between screens through a Parcel.
 * DataBean writes its two ints and seven strings in a fixed order and its Parcel constructor reads
 * them back in that same order; CREATOR is the entry point Android uses to rebuild it.
 */
package com.ixrevan.photoapp01.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of getExample: the app's features (modelName), each enabled when status is 1, with three
 * before/after example images. A DataBean travels to the feature screen as the "example" extra.
 */
public class Example {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only DataBean is Parcelable; the outer answer class is not.
     */
    public static class DataBean implements Parcelable {

        /**
         * id is parceled along with the rest but has no getter.
         */
        private int id;
        private int status;
        private String modelName;
        private String imageOneBefore;
        private String imageOneAfter;
        private String imageTwoBefore;
        private String imageTwoAfter;
        private String imageThreeBefore;
        private String imageThreeAfter;

        public int getStatus() {
            return status;
        }

        public String getModelName() {
            return modelName;
        }

        public String getImageOneBefore() {
            return imageOneBefore;
        }

        public String getImageOneAfter() {
            return imageOneAfter;
        }

        public String getImageTwoBefore() {
            return imageTwoBefore;
        }

        public String getImageTwoAfter() {
            return imageTwoAfter;
        }

        public String getImageThreeBefore() {
            return imageThreeBefore;
        }

        public String getImageThreeAfter() {
            return imageThreeAfter;
        }

        /**
         * The read order must match writeToParcel exactly: ints id and status first, then the
         * seven strings from modelName to imageThreeAfter. A new field has to be added at the same
         * position in both.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            status = in.readInt();
            modelName = in.readString();
            imageOneBefore = in.readString();
            imageOneAfter = in.readString();
            imageTwoBefore = in.readString();
            imageTwoAfter = in.readString();
            imageThreeBefore = in.readString();
            imageThreeAfter = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString and readString accept null, so image fields missing from the answer come
            // back as null after the round trip.
            dest.writeInt(id);
            dest.writeInt(status);
            dest.writeString(modelName);
            dest.writeString(imageOneBefore);
            dest.writeString(imageOneAfter);
            dest.writeString(imageTwoBefore);
            dest.writeString(imageTwoAfter);
            dest.writeString(imageThreeBefore);
            dest.writeString(imageThreeAfter);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Must stay public static final and named CREATOR, since Android finds it by that name
         * when unparceling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
