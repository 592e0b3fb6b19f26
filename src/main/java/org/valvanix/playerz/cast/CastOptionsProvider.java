/*
 * Builds the Cast framework options. A media notification gets rewind, play/pause toggle, forward
 * and stop-casting actions, two of them for the compact view, and tapping it opens PlayerActivity.
 * Those notification options go into the media options, and the media options into the returned
 * cast options with receiver application id CC1AD845. No additional session providers are
 * supplied.
 */
package org.valvanix.playerz.cast;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.cast.framework.OptionsProvider;

import unnamed.ArrayUtils;
import unnamed.CastMediaOptions;
import unnamed.CastOptions;
import unnamed.Intrinsics;
import unnamed.LaunchOptions;
import unnamed.LocaleUtils;
import unnamed.NotificationOptions;
import unnamed.NotificationOptionsBuilder;
import unnamed.SessionProvider;

public final class CastOptionsProvider implements OptionsProvider {

    public CastOptions getCastOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        NotificationOptionsBuilder notificationOptions = new NotificationOptionsBuilder();
        notificationOptions.actions = new ArrayList<>(ArrayUtils.listOf((Object[]) new String[]{"com.google.android.gms.cast.framework.action.REWIND", "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK", "com.google.android.gms.cast.framework.action.FORWARD", "com.google.android.gms.cast.framework.action.STOP_CASTING"}));
        // These are indexes into the four actions above: 1 is TOGGLE_PLAYBACK and 3 is
        // STOP_CASTING.
        int[] compatActionIndices = {1, 3};
        int actionCount = notificationOptions.actions.size();
        int indexCount = compatActionIndices.length;
        int availableActions = actionCount;
        // The compact view needs at least two actions; with four it passes. Removing actions below
        // two throws.
        if (2 > availableActions) {
            Locale locale = Locale.ROOT;
            throw new IllegalArgumentException(LocaleUtils.concat(availableActions, "Invalid number of compat actions: 2 > ", "."));
        }
        // Each of the two indices must lie in [0, actionCount - 1], here [0, 3]. Reordering or
        // shortening the action list can push 3 out of range and throw.
        for (int i = 0; i < 2; ++i) {
            int index = compatActionIndices[i];
            if (index < 0 || index >= actionCount) {
                Locale locale = Locale.ROOT;
                throw new IllegalArgumentException("Index " + index + " in compatActionIndices out of range: [0, " + (actionCount-1) + "]");
            }
        }
        // The builder gets its own copy, so later changes to the local array do not reach it.
        notificationOptions.compatActionIndices = Arrays.copyOf(compatActionIndices, indexCount);
        notificationOptions.targetActivityClassName = "org.valvanix.playerz.ui.PlayerActivity";
        NotificationOptions notificationOptions2 = notificationOptions.build();
        NotificationOptionsBuilder expandedNotificationOptions = new NotificationOptionsBuilder();
        expandedNotificationOptions.build();
        CastMediaOptions launchOptions = new CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null, notificationOptions2, false, true);
        ArrayList supportedNamespaces = new ArrayList<>();
        LaunchOptions metadataProviders = new LaunchOptions();
        ArrayList extraProviders = new ArrayList<>();
        // This check throws only when that shared default is null.
        if (CastOptions.DEFAULT_OPTIONAL_FALLBACK == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }
        return new CastOptions("CC1AD845", supportedNamespaces, true, metadataProviders, true, launchOptions, true, 0.05000000074505806, false, false, false, extraProviders, true, false, CastOptions.DEFAULT_SESSION_OPTIONS, CastOptions.DEFAULT_DEVICE_OPTIONS);
    }

    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }
}
