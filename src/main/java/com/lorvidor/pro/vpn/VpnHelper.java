/*
 * Static helpers shared by the launch and home screens. They cover a region check that can block
 * the app behind a dialog, launch counting that schedules a rating prompt, profile setup before
 * connecting, menu navigation and spring animations that slide a server view in and out. Lasting
 * state lives in PrefsStore under fixed keys. isChecking and whiteUserFound hold the region
 * check's progress only for the life of the process. isFirstLaunch reads the counter that
 * recordLaunch increments, so it reports true only until recordLaunch has run once.
 */
package com.lorvidor.pro.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.database.Profile;
import com.lorvidor.pro.vpn.base.util.ActivityNavigator;
import com.lorvidor.pro.vpn.base.util.DeviceInfoUtil;
import com.lorvidor.pro.vpn.base.util.LogUtil;
import com.lorvidor.pro.vpn.base.util.ToastUtil;
import com.lorvidor.pro.vpn.common.ad.AdConnectHelper;
import com.lorvidor.pro.vpn.common.ad.AdNativeHelper;
import com.lorvidor.pro.vpn.common.ad.AdPreloader;
import com.lorvidor.pro.vpn.common.appproxy.DisallowedAppsStore;
import com.lorvidor.pro.vpn.common.appproxy.ProxyAppsActivity;
import com.lorvidor.pro.vpn.common.more.AboutActivity;
import com.lorvidor.pro.vpn.common.more.faq.FAQActivity;
import com.lorvidor.pro.vpn.common.more.feedback.FeedbackActivity;
import com.lorvidor.pro.vpn.common.more.share.ShareActivity;
import com.lorvidor.pro.vpn.common.server.bean.ServerListConfig;
import com.lorvidor.pro.vpn.common.server.bean.ShowServer;
import com.lorvidor.pro.vpn.common.ui.GuideView;
import com.lorvidor.pro.vpn.dialog.DialogActionListener;
import com.lorvidor.pro.vpn.dialog.RegionsLimitDialogFragment;
import com.lorvidor.pro.vpn.home.extendedtextview.AnimatedGradientTextView;
import app.cache.PrefsStore;
import com.lorvidor.pro.vpn.api.ApiResponse;
import com.lorvidor.pro.vpn.core.result.ResultCallback;
import com.lorvidor.pro.vpn.auth.AuthManager;
import com.lorvidor.pro.vpn.auth.LoginResponse;
import com.lorvidor.pro.vpn.auth.UserSession;
import com.lorvidor.pro.vpn.data.constants.LaunchKeys;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.lorvidor.pro.vpn.module.message.helper.ServerStats;
import com.lorvidor.pro.vpn.config2.RegionCache;
import com.lorvidor.pro.vpn.api.AppRequest;
import com.lorvidor.pro.vpn.api.ApiClient;
import com.lorvidor.pro.vpn.tool.FiveStarDialogFragment;
import com.lorvidor.pro.vpn.vip.VipPurchaseActivity;

import lib.common.ui.util.DisplayUtils;

import japanvpn.freevpn.unblock.proxy.R;

import java.util.List;
import java.util.Locale;

public class VpnHelper {
    public static final String HOME_ACTION = "japan.vpn.intent.launch.home.action";

    // 来自哪里
    public static final String HOME_SRC_KEY = "home_activity_launch_src";

    // 默认是 3s
    public static final int DEFAULT_DELAY = 3000;
    public static final int LONG_DELAY = 3000;
    public static final int SHORT_DELAY = 1000;

    private static String TAG = "VpnHelper";

    public static boolean isHomePaused = false;

    /**
     * Stops a second region match from starting while one is in progress; only matchRegion clears
     * it, and only when an entry matches.
     */
    private static boolean isChecking = false;
    // 已经找到符合的用户
    private static boolean whiteUserFound = false;

    public static final int REQUEST_HOME = 1001;

    /**
     * Compares the device's MCC, locale country, language and lang, in that order, against the
     * four lists in the cached server config. The first match shows the blocking dialog. If
     * nothing matches, the white-user flag is saved, so later calls return at once. A null list is
     * skipped, so a config whose four lists are all null marks the user white.
     */
    public static void checkWhiteUser(AppCompatActivity activity) {
        // 判断白名单标志位是否保存过
        boolean cached = PrefsStore.getBoolean("sp_key_app_white_user", false);
        if (cached) {
            return;
        }

        // 已经找到支持的用户，直接显示
        if (whiteUserFound) {
            showRegionLimit(activity);
            return;
        }

        if (isChecking) {
            return;
        }
        isChecking = true;

        // The config is dereferenced without a check, so it must already be cached when this runs.
        ServerListConfig config = RegionCache.getConfig();
        List<String> specialMccs = config.specialMccs;
        List<String> specialRegions = config.specialRegions;
        List<String> specialLanguages = config.specialLanguages;
        List<String> specialLangs = config.specialLangs;

        Locale info = DeviceInfoUtil.getLocale(activity.getApplicationContext());
        // A null locale gives an empty country, which matches only an empty entry in
        // specialRegions.
        String country = info != null ? info.getCountry() : "";
        String mcc = DeviceInfoUtil.getMcc(activity.getApplicationContext());

        String language = DeviceInfoUtil.getLanguage(activity.getApplicationContext());
        String lang = DeviceInfoUtil.getLang(activity.getApplicationContext());

        // 找到特殊国家，显示限制启动
        if (null != specialMccs && matchRegion(specialMccs, mcc)) {
            showRegionLimit(activity);
            return;
        }
        if (null != specialRegions && matchRegion(specialRegions, country)) {
            showRegionLimit(activity);
            return;
        }
        if (null != specialLanguages && matchRegion(specialLanguages, language)) {
            showRegionLimit(activity);
            return;
        }
        if (null != specialLangs && matchRegion(specialLangs, lang)) {
            showRegionLimit(activity);
            return;
        }

        // Reached only when no list matched; from then on the cached check returns before any
        // lookup.
        PrefsStore.put("sp_key_app_white_user", true);
    }

    /**
     * The primary action asks the server whether this user is allowed. The secondary action opens
     * the launcher home screen and leaves this app in the background.
     */
    private static void showRegionLimit(final AppCompatActivity activity) {
        RegionsLimitDialogFragment.show(activity.getSupportFragmentManager(), new DialogActionListener() {
            @Override
            public void onPrimaryAction() {
                ApiClient.getInstance(activity).postEncrypted(ApiEndpoints.CHECK_WHITE_USER, new AppRequest(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(@NonNull ApiResponse<Boolean> response) {
                        // Only a successful response that allows the user saves the flag. It takes
                        // effect on the next launch, which is why the toast asks for a restart.
                        if (response.isSuccess() && Boolean.TRUE.equals(response.getData())) {
                            LogUtil.debug(TAG, "用户是白名单");
                            PrefsStore.put("sp_key_app_white_user", true);
                            ToastUtil.show("please restart the app");
                        }
                    }
                });
            }

            @Override
            public void onSecondaryAction() {
                goToHome(activity);
            }
        });
    }

    /**
     * Scans the whole list instead of stopping at the first hit. On any match it also clears
     * isChecking and sets whiteUserFound, so the next checkWhiteUser call goes straight to the
     * dialog. TextUtils.equals treats two nulls as equal, so a null entry matches a null device
     * value.
     */
    private static boolean matchRegion(List<String> regionList, String region) {
        boolean found = false;
        for (int i = 0; i < regionList.size(); i++) {
            String entry = regionList.get(i);
            if (TextUtils.equals(entry, region)) {
                isChecking = false;
                whiteUserFound = true;
                found = true;
            }
        }
        return found;
    }


    public static boolean isFirstLaunch() {
        return PrefsStore.getInt(LaunchKeys.LAUNCH_COUNT, 0) == 0;
    }

    /**
     * Starts the launcher home intent in a new task; any failure is only printed.
     */
    public static void goToHome(AppCompatActivity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a menu position to its destination: 0 purchase, 1 per-app proxy, 2 feedback, 3 rating
     * dialog, 4 share, 5 FAQ, 6 about. Any other position does nothing.
     */
    public static void openMenuItem(int position, AppCompatActivity activity) {
        switch (position) {
            case 0:
                ActivityNavigator.open(activity, VipPurchaseActivity.class);
                break;
            case 1:
                ActivityNavigator.open(activity, ProxyAppsActivity.class);
                break;
            case 2:
                ActivityNavigator.open(activity, FeedbackActivity.class);
                break;
            case 3:
                FiveStarDialogFragment.showDialog(activity.getApplicationContext(), activity.getSupportFragmentManager());
                break;
            case 4:
                ActivityNavigator.open(activity, ShareActivity.class);
                break;
            case 5:
                ActivityNavigator.open(activity, FAQActivity.class);
                break;
            case 6:
                ActivityNavigator.open(activity, AboutActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Increments the launch counter even after the user has rated. It then shows the rating dialog
     * on the 2nd, 4th, 7th and 10th counted launch, but only while the rated flag is unset.
     * Example: a stored count of 3 becomes 4, so the dialog shows; from 11 on it never shows
     * again. Null inputs return before the counter changes.
     */
    public static void recordLaunch(Context context, FragmentManager manager) {
        if (context == null || manager == null) {
            return;
        }
        // 保存启动过的次数
        int time = PrefsStore.getInt(LaunchKeys.LAUNCH_COUNT, 0);
        PrefsStore.put(LaunchKeys.LAUNCH_COUNT, time + 1);
        boolean star = PrefsStore.getBoolean(LaunchKeys.RATED, false);
        if (star) {
            return;
        }
        // Re-reading gives time + 1, the value just stored.
        int launched = PrefsStore.getInt(LaunchKeys.LAUNCH_COUNT, 0);
        if (launched == 2 || launched == 4 || launched == 7 || launched == 10) {
            FiveStarDialogFragment.showDialog(context, manager);
        }
    }

    /**
     * Shows the stored UID when a session exists. Otherwise it logs in and sets the text only on a
     * successful response with data, so after a failure the view keeps its previous text.
     */
    public static void showUid(TextView view) {
        Context context = view.getContext();
        UserSession session = AuthManager.getInstance(context).getSession();
        if (session == null) {
            AuthManager.getInstance(context).login(context, new ResultCallback<LoginResponse>() {
                @Override
                public void onResult(@NonNull ApiResponse<LoginResponse> response) {
                    if (response.isSuccess() && response.getData() != null) {
                        view.setText("UID: " + response.getData().uid);
                    }
                }
            });
        } else {
            view.setText("UID: " + session.getUid());
        }
    }

    /**
     * Marks the launch source as REQUEST_HOME under HOME_SRC_KEY.
     */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(VpnHelper.HOME_SRC_KEY, REQUEST_HOME);
        ActivityNavigator.launch(activity, intent);
    }

    /**
     * Prepares the cached profiles for the chosen server and passes them to Core.j; swap picks b
     * instead of a. When the cache has no profiles for the server it returns before recording
     * stats.
     */
    public static void applyProfiles(Activity activity, ShowServer server, boolean swap) {
        List<Profile> profiles = RegionCache.getProfiles(server);
        if (null == profiles) {
            return;
        }
        ServerStats.record(activity.getApplicationContext(), server.isoCode, server.groupId);
        // 绕过代理的应用列表
        String disallowedApps = DisallowedAppsStore.getDisallowedString(activity.getApplicationContext());
        // An empty disallowed-app string turns per-app proxying off. Otherwise every profile
        // switches to bypass mode with that string as its app list, so the listed apps go around
        // the tunnel.
        for (Profile profile : profiles) {
            if (TextUtils.isEmpty(disallowedApps)) {
                profile.setProxyApps(false);
            } else {
                profile.setProxyApps(true);
                profile.setBypass(true);
                profile.setIndividual(disallowedApps);
            }
        }
        if (swap) {
            Core.j.b(profiles);
        } else {
            Core.j.a(profiles);
        }
    }

    /**
     * Falls back to the first server in the cached list when none was saved, so that list must
     * hold at least one entry for get(0) to succeed.
     */
    @NonNull
    public static ShowServer getLastSelectedServer() {
        ShowServer server = PrefsStore.getOrDefault("sp_key_app_last_select_server", null);
        // 没有记录上次选择的服务器，用默认的服务器
        if (null == server) {
            ServerListConfig config = RegionCache.getConfig();
            server = config.showServers.get(0);
        }
        return server;
    }

    /**
     * Stores the limit that isAboveThreshold compares against; a value of 0 or less turns that
     * comparison off.
     */
    public static void setLaunchThreshold(int threshold) {
        PrefsStore.put(LaunchKeys.MENU_THRESHOLD, threshold);
    }

    /**
     * Stops the region text's gradient and gives it a fixed color. It then drives flightView's
     * horizontal offset with a spring (tension 20, friction 5) from 0 toward minus the screen
     * width. Each update maps the value v to 1 - 0.5v, so on a 1080 px screen the offset moves
     * from 1 to 541.
     */
    public static void slideOut(AnimatedGradientTextView serverRegionView, View flightView, Context context) {
        serverRegionView.stopGradient(true);
        serverRegionView.setTextColor(ContextCompat.getColor(context, R.color.ev));
        // Each call creates its own SpringSystem, so overlapping calls run independent springs on
        // the same view.
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(20.0, 5.0));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                double value = spring.getCurrentValue();
                float inVal = 1.0f - (float) value * 0.5f;
                flightView.setTranslationX(inVal);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
            }
        });
        double endValue = -DisplayUtils.getScreenWidth(context);
        spring.setCurrentValue(0).setEndValue(endValue);
    }

    public static void initAds(Activity activity) {
        AdConnectHelper.prepareAd(activity);
        AdNativeHelper.prepareNativeAd(activity);
        AdPreloader.loadAllBanners();
    }

    /**
     * Runs only on the first call ever. The flag is saved before the guide is built, so a failure
     * later still counts as shown. The guide targets flightView with a custom hint layout below
     * it, shifted up by the R.dimen.j0 offset.
     */
    public static void showRegionGuide(Activity activity, LinearLayout flightView) {
        boolean alreadyShown = PrefsStore.getBoolean("sp_key_common_first_open_region_page", false);
        if (alreadyShown) {
            return;
        }
        PrefsStore.put("sp_key_common_first_open_region_page", true);
        flightView.setBackgroundResource(R.drawable.bf);
        View customView = View.inflate(activity, R.layout.dy, null);
        TextView textView = customView.findViewById(R.id.ov);
        textView.setText(Html.fromHtml(activity.getResources().getString(R.string.e5)));
        GuideView guideView = GuideView.GuideViewBuilder.newInstance(activity)
                .setTargetView(flightView)
                .setHintView(new TextView(activity))
                .setCustomGuideView(customView)
                .setOffset(0, activity.getResources().getDimensionPixelOffset(R.dimen.j0) * -1)
                .setDirection(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(30)
                .setOnClickExit(false)
                .setBgColor(activity.getResources().getColor(R.color.b1))
                .build();
        guideView.show();
        // This button hides the guide and clears the highlight background set above.
        customView.findViewById(R.id.p8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    guideView.hide();
                    flightView.setBackground(null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // This button does the same and then clicks flightView's first child, so that child must
        // exist.
        customView.findViewById(R.id.pz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    guideView.hide();
                    flightView.setBackground(null);
                    flightView.getChildAt(0).performClick();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True only when a positive limit was stored and threshold is strictly greater. Example: a
     * stored 5 gives true for 6 and false for 5; a stored 0 gives false for any input.
     */
    public static boolean isAboveThreshold(int threshold) {
        int menuThreshold = PrefsStore.getInt(LaunchKeys.MENU_THRESHOLD, 0);
        return menuThreshold > 0 && threshold > menuThreshold;
    }

    /**
     * Reverses slideOut: it changes the gradient state and text color, makes flightView visible
     * when the spring activates, and springs the value from minus the screen width to 0. Through 1
     * - 0.5v, a 1080 px screen moves the offset from 541 down to 1.
     */
    public static void slideIn(AnimatedGradientTextView serverRegionView, View flightView, Context context) {
        serverRegionView.stopGradient(false);
        serverRegionView.setTextColor(ContextCompat.getColor(context, R.color.f2));
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(20.0, 5.0));

        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                flightView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                double value = spring.getCurrentValue();
                float inVal = 1.0f - (float) value * 0.5f;
                flightView.setTranslationX(inVal);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
            }
        });

        spring.setCurrentValue(0 - DisplayUtils.getScreenWidth(context)).setEndValue(0);
    }
}
