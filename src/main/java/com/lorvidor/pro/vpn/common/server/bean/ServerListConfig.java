/*
 * Gson target for the server list configuration: display lists for regular and VIP servers, the
 * profile groups that hold the connection data, a disconnect time and several special-case string
 * lists.
 */
package com.lorvidor.pro.vpn.common.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerListConfig {
  @SerializedName("server_list_show")
  public List<ShowServer> showServers;

  @SerializedName("server_info")
  public List<ProfileServer> profileServers;

  //vip服务器版本
  @SerializedName("server_vip_list_show")
  public List<ShowServer> vipShowServers;

  /**
   * Primitive, so it stays 0 when the key is missing from the JSON, while any missing list stays
   * null.
   */
  @SerializedName("disconnect_time")
  public long disconnectTime;

  @SerializedName("special_mcc")
  public List<String> specialMccs;

  @SerializedName("special_region")
  public List<String> specialRegions;

  @SerializedName("special_language")
  public List<String> specialLanguages;

  @SerializedName("special_lang")
  public List<String> specialLangs;
}
