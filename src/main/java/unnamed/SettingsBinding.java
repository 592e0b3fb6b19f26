/*
 * Holds the settings screen's views in final fields so other classes can reach them by name. The
 * constructor stores each view it is given, then fills a second group of fields with the same
 * objects under other names, and finally reads contentLayout out of the scroll view. Nothing is
 * looked up, copied or created here: every field refers to a view the caller already owns.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The views of activity_settings (the settings screen looks them up and hands them in). The row
 * listeners and layout tasks read some of them under other names, set below to the same views.
 */
public final class SettingsBinding {
    /**
     * The layout's top-level view; rootView refers to this same object.
     */
    public final CoordinatorLayout root;
    public final TextView accountStatusValue;
    public final TextView langValue;
    public final TextView resValue;
    /**
     * The binding sets no listener or state on any view; rows, switches and labels are stored
     * exactly as passed.
     */
    public final LinearLayout rowAbout;
    public final LinearLayout rowAccount;
    public final LinearLayout rowAudioNormalize;
    public final LinearLayout rowAutoEnableSubs;
    public final LinearLayout rowAutoPip;
    public final LinearLayout rowAutoResume;
    public final LinearLayout rowAutoplay;
    public final LinearLayout rowBugReport;
    public final LinearLayout rowCheckUpdate;
    public final LinearLayout rowClearResume;
    public final LinearLayout rowGestures;
    public final LinearLayout rowLanguage;
    public final LinearLayout rowNotifications;
    public final LinearLayout rowResetApp;
    public final LinearLayout rowResetTips;
    public final LinearLayout rowResolution;
    public final LinearLayout rowShowAdult;
    public final LinearLayout rowShowMeta;
    public final LinearLayout rowStaticSources;
    public final LinearLayout rowSubBg;
    public final LinearLayout rowSubColor;
    public final LinearLayout rowSubLang;
    public final LinearLayout rowSubSize;
    public final LinearLayout rowTvMode;
    public final LinearLayout rowTvPosterSize;
    public final LinearLayout rowVersion;
    public final LinearLayout rowWifiOnly;
    public final ImageView scrollIndicator;
    public final NestedScrollView settingsScroll;
    public final TextView subColorValue;
    public final TextView subLangValue;
    public final TextView subSizeValue;
    /**
     * The thirteen switches run from here to swWifiOnly; each is also reachable through exactly
     * one alias field further down.
     */
    public final SwitchMaterial swAudioNormalize;
    public final SwitchMaterial swAutoEnableSubs;
    public final SwitchMaterial swAutoPip;
    public final SwitchMaterial swAutoResume;
    public final SwitchMaterial swAutoplay;
    public final SwitchMaterial swGestures;
    public final SwitchMaterial swNotifications;
    public final SwitchMaterial swShowAdult;
    public final SwitchMaterial swShowMeta;
    public final SwitchMaterial swStaticSources;
    public final SwitchMaterial swSubBg;
    public final SwitchMaterial swTvMode;
    public final SwitchMaterial swWifiOnly;
    public final MaterialToolbar toolbar;
    /**
     * The same object as posterSizeValue below.
     */
    public final TextView tvPosterSizeValue;
    public final TextView versionValue;

    // The switches under the names the row clicks (SettingsClickListener) toggle them by.
    public final SwitchMaterial hapticToggle;
    /**
     * An alias, not a separate view: it is swGestures, so setChecked or a listener set through
     * either name acts on the one switch.
     */
    public final SwitchMaterial autoPlayToggle;
    public final SwitchMaterial darkModeToggle;
    public final SwitchMaterial historyToggle;
    public final SwitchMaterial notificationsToggle;
    public final SwitchMaterial skipIntroToggle;
    public final SwitchMaterial continueToggle;
    public final SwitchMaterial updatesToggle;
    public final SwitchMaterial subtitlesToggle;
    public final SwitchMaterial previewToggle;
    public final SwitchMaterial analyticsToggle;
    public final SwitchMaterial autoNextToggle;
    /**
     * Holds swAutoResume; alias and sw names do not pair up by wording, so check the constructor
     * for which switch an alias holds before changing either.
     */
    public final SwitchMaterial skipCreditsToggle;
    // The root, scroll view, its row column, toolbar and poster size value under the names the
    // layout tasks and the poster size dialog use.
    public final CoordinatorLayout rootView;
    /**
     * The same NestedScrollView as settingsScroll, so a scroll listener set through either name
     * lands on the one view.
     */
    public final NestedScrollView scrollView;
    /**
     * Fixed when the binding is built: if the scroll view's first child is later replaced, this
     * field still refers to the old view.
     */
    public final LinearLayout contentLayout;
    public final MaterialToolbar topBar;
    /**
     * Same TextView as tvPosterSizeValue; text written through either name shows in the one place.
     */
    public final TextView posterSizeValue;

    /**
     * Every view is passed by position, and long runs share a type (twenty-seven LinearLayout
     * rows, thirteen SwitchMaterial switches), so the compiler cannot catch two arguments given in
     * swapped order; the caller must follow this exact parameter list.
     */
    public SettingsBinding(CoordinatorLayout root,
            TextView accountStatusValue,
            TextView langValue,
            TextView resValue,
            LinearLayout rowAbout,
            LinearLayout rowAccount,
            LinearLayout rowAudioNormalize,
            LinearLayout rowAutoEnableSubs,
            LinearLayout rowAutoPip,
            LinearLayout rowAutoResume,
            LinearLayout rowAutoplay,
            LinearLayout rowBugReport,
            LinearLayout rowCheckUpdate,
            LinearLayout rowClearResume,
            LinearLayout rowGestures,
            LinearLayout rowLanguage,
            LinearLayout rowNotifications,
            LinearLayout rowResetApp,
            LinearLayout rowResetTips,
            LinearLayout rowResolution,
            LinearLayout rowShowAdult,
            LinearLayout rowShowMeta,
            LinearLayout rowStaticSources,
            LinearLayout rowSubBg,
            LinearLayout rowSubColor,
            LinearLayout rowSubLang,
            LinearLayout rowSubSize,
            LinearLayout rowTvMode,
            LinearLayout rowTvPosterSize,
            LinearLayout rowVersion,
            LinearLayout rowWifiOnly,
            ImageView scrollIndicator,
            NestedScrollView settingsScroll,
            TextView subColorValue,
            TextView subLangValue,
            TextView subSizeValue,
            SwitchMaterial swAudioNormalize,
            SwitchMaterial swAutoEnableSubs,
            SwitchMaterial swAutoPip,
            SwitchMaterial swAutoResume,
            SwitchMaterial swAutoplay,
            SwitchMaterial swGestures,
            SwitchMaterial swNotifications,
            SwitchMaterial swShowAdult,
            SwitchMaterial swShowMeta,
            SwitchMaterial swStaticSources,
            SwitchMaterial swSubBg,
            SwitchMaterial swTvMode,
            SwitchMaterial swWifiOnly,
            MaterialToolbar toolbar,
            TextView tvPosterSizeValue,
            TextView versionValue) {
        // No argument is null-checked, so a missing view is stored as null and only fails when
        // some caller uses its field.
        this.root = root;
        this.accountStatusValue = accountStatusValue;
        this.langValue = langValue;
        this.resValue = resValue;
        this.rowAbout = rowAbout;
        this.rowAccount = rowAccount;
        this.rowAudioNormalize = rowAudioNormalize;
        this.rowAutoEnableSubs = rowAutoEnableSubs;
        this.rowAutoPip = rowAutoPip;
        this.rowAutoResume = rowAutoResume;
        this.rowAutoplay = rowAutoplay;
        this.rowBugReport = rowBugReport;
        this.rowCheckUpdate = rowCheckUpdate;
        this.rowClearResume = rowClearResume;
        this.rowGestures = rowGestures;
        this.rowLanguage = rowLanguage;
        this.rowNotifications = rowNotifications;
        this.rowResetApp = rowResetApp;
        this.rowResetTips = rowResetTips;
        this.rowResolution = rowResolution;
        this.rowShowAdult = rowShowAdult;
        this.rowShowMeta = rowShowMeta;
        this.rowStaticSources = rowStaticSources;
        this.rowSubBg = rowSubBg;
        this.rowSubColor = rowSubColor;
        this.rowSubLang = rowSubLang;
        this.rowSubSize = rowSubSize;
        this.rowTvMode = rowTvMode;
        this.rowTvPosterSize = rowTvPosterSize;
        this.rowVersion = rowVersion;
        this.rowWifiOnly = rowWifiOnly;
        this.scrollIndicator = scrollIndicator;
        this.settingsScroll = settingsScroll;
        this.subColorValue = subColorValue;
        this.subLangValue = subLangValue;
        this.subSizeValue = subSizeValue;
        this.swAudioNormalize = swAudioNormalize;
        this.swAutoEnableSubs = swAutoEnableSubs;
        this.swAutoPip = swAutoPip;
        this.swAutoResume = swAutoResume;
        this.swAutoplay = swAutoplay;
        this.swGestures = swGestures;
        this.swNotifications = swNotifications;
        this.swShowAdult = swShowAdult;
        this.swShowMeta = swShowMeta;
        this.swStaticSources = swStaticSources;
        this.swSubBg = swSubBg;
        this.swTvMode = swTvMode;
        this.swWifiOnly = swWifiOnly;
        this.toolbar = toolbar;
        this.tvPosterSizeValue = tvPosterSizeValue;
        this.versionValue = versionValue;
        // Each alias takes the very object passed for the sw parameter on its right; for example
        // hapticToggle is swWifiOnly and notificationsToggle is swAutoPip. These assignments read
        // the parameters, not the fields, so their position relative to the plain fields makes no
        // difference.
        this.hapticToggle = swWifiOnly;
        this.autoPlayToggle = swGestures;
        this.darkModeToggle = swShowMeta;
        this.historyToggle = swNotifications;
        this.notificationsToggle = swAutoPip;
        this.skipIntroToggle = swAutoEnableSubs;
        this.continueToggle = swSubBg;
        this.updatesToggle = swTvMode;
        this.subtitlesToggle = swAudioNormalize;
        this.previewToggle = swShowAdult;
        this.analyticsToggle = swStaticSources;
        this.autoNextToggle = swAutoplay;
        this.skipCreditsToggle = swAutoResume;
        // rootView, scrollView, topBar and posterSizeValue are plain copies of parameters; only
        // contentLayout is derived.
        this.rootView = root;
        this.scrollView = settingsScroll;
        // The child is cast without a check: the scroll view's first child must be a LinearLayout
        // or construction throws ClassCastException, and with no child at all getChildAt returns
        // null, leaving contentLayout null. settingsScroll is the only argument dereferenced here,
        // so a null one throws NullPointerException.
        this.contentLayout = (LinearLayout) settingsScroll.getChildAt(0);
        this.topBar = toolbar;
        this.posterSizeValue = tvPosterSizeValue;
    }
}
