/*
 * A Gson-mapped bean whose JSON keys originalUrl, title and url fill origin, replacement and
 * targetUrl, and which can be passed through an Android Parcel. The Parcel constructor reads the
 * four strings in exactly the order writeToParcel writes them, so a field added to one must be
 * added at the same position in the other.
 */
package belvinor.android.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Mark implements Parcelable {

    /**
     * url
     * title
     * originalUrl
     */

    @SerializedName("originalUrl")
    public String origin;
    @SerializedName("title")
    public String replacement;
    @SerializedName("url")
    public String targetUrl;
    public String type;

    public Mark() {
    }

    /**
     * Valid only when origin and replacement are both non-null and non-empty; targetUrl and type
     * may be missing.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(origin) && !TextUtils.isEmpty(replacement);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(origin);
        dest.writeString(replacement);
        dest.writeString(targetUrl);
        dest.writeString(type);
    }

    public Mark(Parcel in) {
        origin = in.readString();
        replacement = in.readString();
        targetUrl = in.readString();
        type = in.readString();
    }

    public static final Creator<Mark> CREATOR = new Creator<Mark>() {
        @Override
        public Mark createFromParcel(Parcel source) {
            return new Mark(source);
        }

        @Override
        public Mark[] newArray(int size) {
            return new Mark[size];
        }
    };
}
