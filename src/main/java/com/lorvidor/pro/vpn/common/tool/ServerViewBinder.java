/*
 * Fills one server row from a ShowServer: a flag image chosen by ISO code, the description text,
 * and a selection icon that is shown or removed. Each view may be null and is then skipped, but
 * server itself must be non-null.
 */
package com.lorvidor.pro.vpn.common.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvidor.pro.vpn.common.server.bean.ShowServer;
import com.lorvidor.pro.vpn.lib.res.MipmapRes;

public class ServerViewBinder {

  public static void bindServerItem(@Nullable TextView textView, @Nullable ImageView imageView,
                                    @Nullable ImageView icon, Context context, ShowServer server) {
    setFlagImage(imageView, server.isoCode);
    setTextIfAttached(textView, context, server.desc);
    setIconVisible(icon, server.selected);
  }


  private static void setIconVisible(ImageView icon, boolean shouldShow) {
    if (icon == null) { return; }

    if (shouldShow) {
      icon.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so an unselected row reserves no space for the icon.
      icon.setVisibility(View.GONE);
    }
  }

  private static void setTextIfAttached(@Nullable TextView textView, Context context, String desc) {
    if (context != null && textView != null) { textView.setText(desc); }
  }

  private static void setFlagImage(ImageView imgView, String isoCode) {
    if (imgView == null || TextUtils.isEmpty(isoCode)) { return; }

    // Looks up a mipmap named by the lowercased code, so "US" finds "us". getIdentifier returns 0
    // when no such resource exists, and the last line maps 0 to iso_default.
    int resId = imgView.getResources().getIdentifier(isoCode.toLowerCase(), "mipmap",
        imgView.getContext().getPackageName());
    // The code "auto", in any case, always uses the smart-connect icon, whatever the lookup found.
    if (TextUtils.equals(isoCode.toLowerCase(), "auto")) {
      resId = MipmapRes.ic_smart_connect;
    }
    imgView.setImageResource(resId == 0 ? MipmapRes.iso_default : resId);
  }
}
