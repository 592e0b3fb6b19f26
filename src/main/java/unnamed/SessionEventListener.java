/*
 * Binder callback interface, extending IInterface, for events from a remote session. It covers
 * state, volume, repeat, shuffle and position changes, metadata and binary messages, device and
 * application status, connect, disconnect and failure results, and failed requests identified by
 * code and request id.
 */
package unnamed;

import android.os.IInterface;

public interface SessionEventListener extends IInterface {
    void onStateChanged(int state);

    void onVolumeChanged(int volume);

    void onMetadataUpdated(String str, String str2);

    void onConnectionLost();

    void onRepeatModeChanged(int repeatMode);

    void onConnected(AppMetadata metadata, String str, String str2, boolean z);

    void onShuffleModeChanged(int shuffleMode);

    void onBinaryMessage(String namespace, byte[] data);

    void onPositionChanged(long position);

    void onDeviceStatus(DeviceStatus status);

    void onApplicationStatus(ApplicationStatus status);

    void onDisconnected(int reason);

    void onConnectionFailed(int reason);

    void onApplicationDisconnected(int reason);

    void onRequestFailed(int code, long requestId);
}
