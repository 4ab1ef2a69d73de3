/*
 * Gson-mapped JSON object that groups Profile entries under one group_id and iso_code; Java
 * serialization of an instance also requires each listed Profile to be serializable.
 */
package com.lorvidor.pro.vpn.common.server.bean;

import com.github.shadowsocks.database.Profile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileServer implements Serializable {
  @SerializedName("group_id")
  public String groupId;
  @SerializedName("iso_code")
  public String isoCode;
  @SerializedName("servers")
  public List<Profile> servers;
}
