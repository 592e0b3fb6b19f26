package unnamed;

import java.io.Serializable;

/** Told the result of a profile install (the profile installer's diagnostics). */
public interface InstallResultCallback {
    void onResultCode(int code, Serializable data);
}
