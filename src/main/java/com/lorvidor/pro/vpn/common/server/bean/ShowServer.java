/*
 * One entry of a displayed server list, filled by Gson from JSON and passed between Android
 * components as a Parcelable. The selected flag has no @SerializedName, defaults to false and
 * drives icon visibility in ServerViewBinder.
 */
package com.lorvidor.pro.vpn.common.server.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ShowServer implements Parcelable {

  @SerializedName("iso_code") public String isoCode;
  @SerializedName("group_id") public String groupId;
  @SerializedName("desc") public String desc;
  public boolean selected = false;

  /**
   * Reads fields in exactly the order writeToParcel writes them; changing one side without the
   * other misreads every field after the change.
   */
  protected ShowServer(Parcel in) {
    isoCode = in.readString();
    groupId = in.readString();
    desc = in.readString();
    selected = in.readInt() == 1;
  }

  public static final Creator<ShowServer> CREATOR = new Creator<ShowServer>() {
    @Override
    public ShowServer createFromParcel(Parcel in) {
      return new ShowServer(in);
    }

    @Override
    public ShowServer[] newArray(int size) {
      return new ShowServer[size];
    }
  };

  /**
   * TextUtils.equals is null-safe, so a missing groupId yields false instead of throwing.
   */
  public boolean isAuto() {
    return TextUtils.equals("auto", groupId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(isoCode);
    dest.writeString(groupId);
    dest.writeString(desc);
    dest.writeInt(selected ? 1 : 0);
  }
}
